package app.core;

/**
 * Checked exception that wraps the cause of a failed reflective operation.
 */
public final class ReflectionException extends Exception {
    public ReflectionException(Throwable cause) {
        super(cause);
    }
}
