/*
 * Lazily makes one NodeApiUtil, whose constructor builds a Retrofit proxy of NodeApiInterface over
 * a default OkHttpClient, with GsonUtil's shared Gson as converter; callers get the node endpoints
 * through getNodeApiInterface().
 */
package org.o2o.WorkIt.util;

import okhttp3.OkHttpClient;

import org.o2o.WorkIt.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit service of the node server (Config.API.NODE_URL), built as ApiUtil builds
 * the REST one.
 */
public class NodeApiUtil {

    private static NodeApiUtil _instance;

    private NodeApiInterface mNodeApiInterface;

    public static NodeApiUtil getInstance() {
        if (_instance == null) {
            _instance = new NodeApiUtil();
        }
        return _instance;
    }

    private NodeApiUtil() {
        // Retrofit rejects a base URL whose path does not end in "/", so a slash is appended to
        // NODE_URL; relative endpoint paths then resolve under it.
        mNodeApiInterface = new Retrofit.Builder()
                .client(new OkHttpClient.Builder().build())
                .baseUrl(Config.API.NODE_URL + "/")
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.getGson()))
                .build()
                .create(NodeApiInterface.class);
    }

    public NodeApiInterface getNodeApiInterface() {
        return mNodeApiInterface;
    }
}
