package com.google.firebase.components;

/**
 * Stand-in for Firebase's component container (firebase-components is not on Maven Central).
 * registrars.RegistrarFactory only hands it on, so it declares no members.
 */
public interface ComponentContainer {
}
