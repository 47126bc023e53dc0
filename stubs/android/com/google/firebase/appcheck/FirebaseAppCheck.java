/*
 * Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck), which Maven Central does not serve.
 * Only the members the app calls: getInstance and installAppCheckProviderFactory. No attestation service is
 * reachable from this machine, so the stand-in only keeps the installed provider factory.
 */
package com.google.firebase.appcheck;

public final class FirebaseAppCheck {
    private static final FirebaseAppCheck INSTANCE = new FirebaseAppCheck();

    private AppCheckProviderFactory providerFactory;

    private FirebaseAppCheck() {
    }

    public static FirebaseAppCheck getInstance() {
        return INSTANCE;
    }

    public void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        providerFactory = factory;
    }
}
