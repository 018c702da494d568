/*
 * Static logging front end that writes to android.util.Log. The level-named helpers pick a level
 * and optional tag and all funnel into log. log checks the enabled switch and the appender
 * filters, records the caller's file, method and line from the stack, picks a tag and prefixes the
 * message. It then calls the Log method that matches the level. setEnabled stops all processing,
 * while setOutputEnabled keeps the processing but skips the final write.
 */
package com.bradaria.android.utils.log;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

/**
 * Static, process-wide logger. The last* fields and the tag fallback are shared by every caller
 * and every thread; log writes and reads them under the class lock, one call at a time.
 */
public final class AppLogger {
    /**
     * Written only when the stack has at least six frames. Otherwise the values from the previous
     * call stay in place, so the prefix can show a stale location.
     */
    public static int lastLineNumber;
    public static String lastFileName;
    public static String lastMethodName;
    /**
     * Null by default, in which case no filtering happens. Entries that are not LogAppender are
     * skipped by the filter loop.
     */
    public static ArrayList<Object> buffer;

    /**
     * Used only when the caller gave no tag and no file name has been captured yet.
     */
    public static String defaultTag = "";

    /**
     * enabled gates all of log, including the stack capture. outputEnabled gates only the write to
     * android.util.Log.
     */
    public static boolean enabled = true;
    public static boolean outputEnabled = true;

    public static void setEnabled(boolean enabled) {
        AppLogger.enabled = enabled;
    }

    public static void setDefaultTag(String tag) {
        defaultTag = tag;
    }

    public static void setOutputEnabled(boolean enabled) {
        outputEnabled = enabled;
    }

    public enum LogLevel {
        VERBOSE(Log.VERBOSE, "V"),
        DEBUG(Log.DEBUG, "D"),
        INFO(Log.INFO, "I"),
        WARN(Log.WARN, "W"),
        ERROR(Log.ERROR, "E"),
        ASSERT(Log.ASSERT, "A");


        final int level;
        final String levelString;

        LogLevel() {
            throw new AssertionError();
        }

        /**
         * level holds the matching android.util.Log priority and levelString a one-letter code.
         * log switches on the enum constant itself.
         */
        LogLevel(int level, String levelString) {
            this.level = level;
            this.levelString = levelString;
        }

        public int getLevel() {
            return this.level;
        }

        public String getLevelString() {
            return this.levelString;
        }
    }

    public static void debug(String msg) {
        // A null tag lets log take one from the caller's file name.
        AppLogger.log(LogLevel.DEBUG, null, msg, null);
    }

    public static void debugWithArgs(String tag, Object... args) {
        // Example: args ("a", 3) give the message "a , 3". errorWithArgs joins with "," and no
        // spaces.
        String msg = TextUtils.join(" , ", args);
        AppLogger.log(LogLevel.DEBUG, tag, msg, null);
    }

    public static void error(String msg,Exception exception) {
        AppLogger.log(LogLevel.ERROR, null, msg, exception);
    }

    public static void errorWithArgs(String tag, Object... args) {
        String msg = TextUtils.join(",", args);
        AppLogger.log(LogLevel.ERROR, tag, msg, null);
    }

    /**
     * The fixed tag means the file-name fallback never applies to these messages.
     */
    public static void infoAd(String msg) {
        AppLogger.log(LogLevel.INFO, "AdManager", msg, null);
    }

    public static void info(String msg) {
        AppLogger.log(LogLevel.INFO, null, msg, null);
    }

    public static void warn(String tag, String msg) {
        AppLogger.log(LogLevel.WARN, tag, msg, null);
    }

    /**
     * synchronized makes the read and write of the shared last* fields and the tag choice happen
     * as one step per call.
     */
    public static synchronized void log(LogLevel level, String tag, String msg, Throwable throwable) {
        if (!enabled) {
            return;
        }
        // The buffer holds the LogAppender filters set up at start-up (VmApplication).
        if (buffer != null) {
            for (Object appender : buffer) {
                // Every appender must accept the level: the first one that rejects it drops the
                // message.
                if (appender instanceof LogAppender && !((LogAppender) appender).accept(level)) {
                    return;
                }
            }
        }

        // Index 5 is a fixed depth below log, so calling log directly instead of through a helper
        // such as debug reports a frame one level away from the caller.
        StackTraceElement[] calls = Thread.currentThread().getStackTrace();

        if (calls.length >= 6) {
            lastFileName = calls[5].getFileName();
            lastMethodName = calls[5].getMethodName();
            lastLineNumber = calls[5].getLineNumber();
        }

        // Order of choice: explicit tag, then captured file name, then defaultTag, then null. Once
        // any call has captured a file name, lastFileName stays non-empty, so defaultTag is
        // reached only before that happens.
        if (TextUtils.isEmpty(tag)) {
            if (!TextUtils.isEmpty(lastFileName)) {
                tag = lastFileName;
            } else if (!TextUtils.isEmpty(defaultTag)) {
                tag = defaultTag;
            } else {
                tag = null;
            }
        }

        // 格式为：[方法名：行号]输出内容
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[").append(lastMethodName)
                .append(":").append(lastLineNumber)
                .append("]");
        stringBuffer.append(msg);
        msg = stringBuffer.toString();

        // With output off, the location capture and the prefix above still run, and the last*
        // fields still update.
        if (outputEnabled) {
            switch (level) {
                case VERBOSE:
                    if (throwable == null) {
                        Log.v(tag, msg);
                    } else {
                        Log.v(tag, msg, throwable);
                    }
                    break;
                case DEBUG:
                    if (throwable == null) {
                        Log.d(tag, msg);
                    } else {
                        Log.d(tag, msg, throwable);
                    }
                    break;
                case INFO:
                    if (throwable == null) {
                        Log.i(tag, msg);
                    } else {
                        Log.i(tag, msg, throwable);
                    }
                    break;
                case WARN:
                    if (throwable == null) {
                        Log.w(tag, msg);
                    } else if (TextUtils.isEmpty(msg)) {
                        Log.w(tag, throwable);
                    } else {
                        Log.w(tag, msg, throwable);
                    }
                    break;
                case ERROR:
                    if (throwable == null) {
                        Log.e(tag, msg);
                    } else {
                        Log.e(tag, msg, throwable);
                    }
                    break;
                case ASSERT:
                    if (throwable == null) {
                        Log.wtf(tag, msg);
                    } else if (TextUtils.isEmpty(msg)) {
                        Log.wtf(tag, throwable);
                    } else {
                        Log.wtf(tag, msg, throwable);
                    }
                    break;
            }
        }

    }
}
