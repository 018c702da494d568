package com.bradaria.android.utils.log;

/**
 * An entry of AppLogger.buffer: AppLogger.log drops a line that one of them does not accept.
 */
public interface LogAppender {
    boolean accept(AppLogger.LogLevel level);

    /** Passes the lines at or above a level. */
    final class Filter implements LogAppender {
        private final AppLogger.LogLevel minLevel;

        public Filter(AppLogger.LogLevel minLevel) {
            this.minLevel = minLevel;
        }

        @Override
        public boolean accept(AppLogger.LogLevel level) {
            return level.getLevel() >= minLevel.getLevel();
        }
    }
}
