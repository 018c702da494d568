package runtime

import android.content.Context
import app.core.ProcessManager

/**
 * Numbered calls into the engine (hiddenapi., ipc. and bridge.HiddenApiInvoker and RemoteCommand are this
 * one): 19 force-stops a clone for a user, 29 tells whether it runs. Other codes have no answer here.
 */
object HiddenApiInvoker {
    private var context: Context? = null

    @JvmStatic
    fun setContext(context: Context) {
        this.context = context
    }

    @JvmStatic
    fun get(): Any? = context

    // the arguments come either spread or as one array
    @JvmStatic
    fun call(code: Int, vararg args: Any?): Any? {
        val a = if (args.size == 1 && args[0] is Array<*>) args[0] as Array<*> else args
        return when (code) {
            19 -> ProcessManager.get().stopPackage(-1, a[1] as Int, a[0] as String, a.getOrNull(2) as String?)
            29 -> ProcessManager.get().isRunning(a[0] as String, a[1] as Int)
            else -> null
        }
    }

    @JvmStatic
    fun invoke(code: Int, args: Array<Any?>): Any? = call(code, args)
}
