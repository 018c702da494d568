package com.google.firebase.concurrent;

import com.google.firebase.components.ComponentContainer;

/**
 * Stand-in for Firebase's executors registrar (not on Maven Central): only the component factories that
 * registrars.RegistrarFactory calls. Firebase is not rebuilt here, so they build nothing.
 */
public final class ExecutorsRegistrar {
    public static Object a(ComponentContainer container) {
        throw new UnsupportedOperationException("Firebase stand-in");
    }
    public static Object e(ComponentContainer container) {
        throw new UnsupportedOperationException("Firebase stand-in");
    }
    public static Object f(ComponentContainer container) {
        throw new UnsupportedOperationException("Firebase stand-in");
    }
    public static Object h(ComponentContainer container) {
        throw new UnsupportedOperationException("Firebase stand-in");
    }
}
