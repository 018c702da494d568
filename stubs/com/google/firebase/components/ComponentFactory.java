package com.google.firebase.components;

/**
 * Stand-in for Firebase's component factory (firebase-components is not on Maven Central): the one
 * method registrars.RegistrarFactory implements.
 */
public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
