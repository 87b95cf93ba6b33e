/*
 * Picks the terms-of-service handler for the build's brand: "sda" gets the TosSDA singleton, and
 * every other brand, listed or not, gets the default.
 */
package org.o2o.WorkIt.features.tos;

import org.o2o.WorkIt.BuildConfig;

public class TosFactory {
    public static TosFactoryInterface getFactory (){
        switch(BuildConfig.BRAND){
            case "pwc":
            case "workit":
            case "united_voice":
            case "local21":
                // TosWorkit declares no getInstance, so this calls the inherited static method,
                // which returns the shared TosFactoryInterface object.
                return TosWorkit.getInstance();
            case "sda":
                return TosSDA.getInstance();
        }
        return TosWorkit.getInstance();
    }
}
