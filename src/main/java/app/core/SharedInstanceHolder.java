/*
 * Exposes one DefaultInstanceFactory created when the class is first loaded.
 */
package app.core;

public final class SharedInstanceHolder {

    public static final DefaultInstanceFactory instance;

    static {
        instance = new DefaultInstanceFactory();
    }

}
