/*
 * Forwards a numbered command and its arguments to HiddenApiInvoker.call, returning its result.
 */
package remote

import runtime.HiddenApiInvoker

object RemoteCommand {
    @JvmStatic
    fun send(code: Int, args: Array<Any>): Any? = HiddenApiInvoker.call(code, args)
}
