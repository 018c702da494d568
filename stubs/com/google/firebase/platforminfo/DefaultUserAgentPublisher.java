package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;

/**
 * Stand-in for Firebase's user-agent publisher (not on Maven Central): only the component factories that
 * registrars.RegistrarFactory calls. Firebase is not rebuilt here, so they build nothing.
 */
public final class DefaultUserAgentPublisher {
    public static Object a(ComponentContainer container) {
        throw new UnsupportedOperationException("Firebase stand-in");
    }
}
