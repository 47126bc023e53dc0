package com.brinefen.app;

/** Hand-written build constants (this Maven build has no Android Gradle plugin to generate them). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.brinefen.app";
    public static final String VERSION_NAME = "1.7.3";
    public static final String MANAGE_SUBSCRIPTION_URL = "https://app.example/subscription";
    public static final String SUPPORT_EMAIL = "support@app.example";

    /**
     * A backend base URL as a setting: the system property "baseUrl.<host>" points the given URL's host
     * elsewhere (runs and tests: the backend stand-in on 127.0.0.1); unset, the given URL stands.
     */
    public static String baseUrl(String url) {
        return System.getProperty("baseUrl." + java.net.URI.create(url).getHost(), url);
    }

    private BuildConfig() {
    }
}
