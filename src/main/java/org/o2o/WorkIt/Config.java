package org.o2o.WorkIt;

import com.amazonaws.regions.Regions;

public class Config {
    /**
     * SharedPreferences仓库
     */
    public enum Preferences {
        /**
         * Name of the single SharedPreferences store; using an enum keeps that name fixed as a
         * constant.
         */
        WI_SPrefs
    };

    public static class App {
        public static final String OS = "android";
    }

    public static class AWS {
        private static final String ACCOUNT_ID = "YOUR_AWS_ACCOUNT_ID";

        public static final String IDENTITY_POOL_ID = "YOUR_IDENTITY_POOL_ID";
        public static final String IDENTITY_POOL_ID_DENNY = "YOUR_SECONDARY_IDENTITY_POOL_ID";
        private static final String UNAUTH_ROLE_ARN = "YOUR_UNAUTH_ROLE_ARN";

        /**
         * The Cognito credentials set up in WorkItApplication use this region together with
         * IDENTITY_POOL_ID, so the two have to match.
         */
        public static final Regions REGION = Regions.US_EAST_1;

        public static final String S3_BUCKET_AVATARS = "example-avatars";
        public static final String S3_URL_PRE = "http://avatars.example";
        public static final String S3_URL_PRE_DENNY = "http://chat-avatars.example";
    }

    public static class API {
        /**
         * Comes from BuildConfig, so the endpoint changes with the build flavor without editing
         * this file. The system property "workit.api.url" overrides it.
         */
        public static final String URL = System.getProperty("workit.api.url", BuildConfig.WORKIT_API_ENDPOINT);
        /**
         * The node server's address, without a trailing "/". The system property
         * "workit.node.url" overrides it.
         */
        public static final String NODE_URL = System.getProperty("workit.node.url", BuildConfig.WORKIT_NODE_ENDPOINT);
        public static final String APP_KEY = "YOUR_APP_KEY";
        public static final String APP_SECRET = "YOUR_APP_SECRET";

        public static final int WATSON_USER_ID = 1;

        /**
         * Session.isAnonymous compares the current user's id against this value.
         */
        public static final int ANONYMOUS_USER_ID = 12;
    }

    public static class Socket {
        /**
         * Host and PORT both come from BuildConfig, so they vary per build flavor. The system
         * properties "workit.socket.host" and "workit.socket.port" override them.
         */
        public static final String HOST = System.getProperty("workit.socket.host", BuildConfig.WORKIT_NODE_ENDPOINT);
        public static final String PATH_USER = "/user";
        public static final String PATH_EXPERT = "/expert";
        public static final String PATH_GENERAL_CHAT = "/general-chat-room-0";
        public static final String PORT = System.getProperty("workit.socket.port", BuildConfig.PORT);
    }

    public static class SendBird {
        public static final String APP_ID = "YOUR_SENDBIRD_APP_ID";

        public static final String CHANNEL_URL_PRE = "b7f33";
    }
}
