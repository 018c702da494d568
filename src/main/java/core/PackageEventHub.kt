package core

import java.util.concurrent.CopyOnWriteArrayList

/** Listeners for package events the UI raises itself (a web clone's removal). */
class PackageEventHub private constructor() {
    val listeners = CopyOnWriteArrayList<Listener>()

    fun interface Listener {
        fun onEvent(event: PackageEvent)
    }

    class PackageEvent(val packageName: String, val code: Int, val msg: String?, val userId: Int)

    companion object {
        private val instance = PackageEventHub()

        @JvmStatic
        fun getInstance(): PackageEventHub = instance
    }
}
