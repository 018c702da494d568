/*
 * Null arrays count as unsigned and are checked before any contents are compared.
 */
package app.core;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.Arrays;
import java.util.HashSet;

/** Compares two signature sets with PackageManager's result codes. */
public final class SignatureMatcher {
    public static int compareSignatures(Signature[] first, Signature[] second) {
        if (first == null) {
            return second == null ? PackageManager.SIGNATURE_NEITHER_SIGNED : PackageManager.SIGNATURE_FIRST_NOT_SIGNED;
        }
        if (second == null) {
            return PackageManager.SIGNATURE_SECOND_NOT_SIGNED;
        }
        // Compared as sets, so order and duplicates don't matter: {A, B} and {B, A, A} give
        // SIGNATURE_MATCH.
        return new HashSet<>(Arrays.asList(first)).equals(new HashSet<>(Arrays.asList(second)))
                ? PackageManager.SIGNATURE_MATCH : PackageManager.SIGNATURE_NO_MATCH;
    }
}
