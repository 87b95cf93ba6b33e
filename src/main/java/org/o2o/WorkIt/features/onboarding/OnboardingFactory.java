/*
 * Picks the onboarding setup by matching a flavor key against known names and returns a new
 * instance of the matching subclass. Unknown keys get OnboardingWorkit.
 */
package org.o2o.WorkIt.features.onboarding;

public class OnboardingFactory {

    public static OnboardingFactoryInterface getFactory() {
        OnboardingFactoryInterface factory;

        // build flavor
        switch ("local21"){
            case "workit":
                factory = new OnboardingOW();
                break;
            case "local21":
                factory = new OnboardingUFCW21();
                break;
            case "sda":
                factory = new OnboardingSDA();
                break;
            case "pwc":
                factory = new OnboardingPWC();
                break;
            case "united_voice":
                factory = new OnboardingUV();
                break;
            case "aft":
                factory = new OnboardingWorkit();
                break;
            default:
                factory = new OnboardingWorkit();
        }
        return factory;
    }
}
