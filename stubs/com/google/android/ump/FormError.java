package com.google.android.ump;

/** Stand-in for UMP's FormError (see UserMessagingPlatform stand-in). */
public final class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
