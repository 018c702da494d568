package app.core;

/** A hook that can be installed. */
public interface Toggleable {
    boolean isActive();

    /** Installs the hook. */
    void stop();
}
