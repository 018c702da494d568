package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app object (firebase-common is not on Maven Central): Firebase's services
 * are not rebuilt, so initializeApp only makes the one instance.
 */
public final class FirebaseApp {
    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
