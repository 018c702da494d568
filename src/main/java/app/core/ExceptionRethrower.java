/*
 * Throws any exception, checked or not, from a method that declares none, through an unchecked
 * generic cast.
 */
package app.core;

public final class ExceptionRethrower {
    public static void rethrowUnchecked(Exception e) {
        ExceptionRethrower.<RuntimeException>sneaky(e);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Exception> void sneaky(Exception e) throws T {
        throw (T) e;
    }
}
