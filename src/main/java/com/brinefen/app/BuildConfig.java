package com.brinefen.app;

/** Hand-written build constants (this Maven build has no Android Gradle plugin to generate them). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.brinefen.app";
    public static final String VERSION_NAME = "1.7.3";
    public static final String MANAGE_SUBSCRIPTION_URL = "https://app.example/subscription";
    public static final String SUPPORT_EMAIL = "support@app.example";

    private BuildConfig() {
    }
}
