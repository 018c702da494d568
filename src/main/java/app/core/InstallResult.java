/*
 * An install's outcome: a result code and a message, both fixed at construction.
 */
package app.core;

public final class InstallResult {
    public final int code;
    public final String message;

    public InstallResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
