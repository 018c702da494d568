/*
 * Declares an empty final class that has no members to call.
 */
package com.belvevia.android.utils.down;

public final class DownloadUtils {
}
