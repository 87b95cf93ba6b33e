package org.o2o.WorkIt;

public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String WORKIT_API_ENDPOINT = "https://api-server.example/";
    public final static String WORKIT_NODE_ENDPOINT = "https://node-server.example";
    public final static String APPLICATION_ID = "org.example.app";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "local21";
    public final static int VERSION_CODE = 24;
    public final static String VERSION_NAME = "2.0";
    public final static String APP_NAME = "local21";
    public final static String BRAND = FLAVOR;
    public final static String BOT_IMAGE = "https://s3.amazonaws.com/example-avatars/local21-profile-icon.jpg";
    public final static String BOT_NAME = "Helper Bot";
    public final static String PORT = "8443";
    public final static Boolean HAS_CHATROOM_HINT = BuildConfig.DEBUG;
    public final static Boolean HAS_RECYCLEVIEW_IN_NEWS = BuildConfig.DEBUG;
    public final static Boolean DEBUG_UI = BuildConfig.DEBUG;
}
