package com.google.firebase.remoteconfig;

import com.google.firebase.components.ComponentContainer;

/**
 * Stand-in for Firebase Remote Config's registrar (not on Maven Central): only the component factories that
 * registrars.RegistrarFactory calls. Firebase is not rebuilt here, so they build nothing.
 */
public final class RemoteConfigRegistrar {
    public static Object a(ComponentContainer container) {
        throw new UnsupportedOperationException("Firebase stand-in");
    }
}
