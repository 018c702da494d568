/*
 * Exposes the INSTANCE objects of _DeprecatedOkio and _DeprecatedUtf8, read once into static
 * fields at class initialization, through two static getters.
 */
package okio;

import org.jetbrains.annotations.NotNull;

public final class _DeprecatedUpgrade {

    @NotNull
    private static final _DeprecatedOkio Okio = _DeprecatedOkio.INSTANCE;

    @NotNull
    public static final _DeprecatedOkio getOkio() {
        return Okio;
    }

    @NotNull
    private static final _DeprecatedUtf8 Utf8 = _DeprecatedUtf8.INSTANCE;

    @NotNull
    public static final _DeprecatedUtf8 getUtf8() {
        return Utf8;
    }
}
