package com.bradaria.android.utils.log.writer;

/**
 * The default log output: AppLogger writes through android.util.Log itself, so creating this
 * writer (VmApplication does, and keeps no reference) selects that output and adds nothing.
 */
public final class DefaultLogWriter {
}
