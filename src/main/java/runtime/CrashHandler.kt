package runtime

import android.util.Log

/**
 * Logs an uncaught exception, then hands it to the handler that was in place before (which ends
 * the process as usual).
 */
class CrashHandler : Thread.UncaughtExceptionHandler {
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        Log.e("CrashHandler", "uncaught exception in ${t.name}", e)
        previous?.uncaughtException(t, e)
    }
}
