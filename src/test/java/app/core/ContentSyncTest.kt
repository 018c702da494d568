/*
 * Drives the engine's content service through raw transactions, writing each parcel in the order
 * the stub reads its arguments. Observer records every uri it is told about, and it can throw
 * DeadObjectException to act like an observer whose process has died. The tests check three
 * things: change delivery along the uri tree for one user, sync settings kept per user and account
 * with a check on the calling clone, and a per-user bundle cache that a change under its uri
 * clears. setUp attaches the engine to the application before every test and grants the permission
 * the service checks.
 */
package app.core

import android.accounts.Account
import android.app.Application
import android.content.pm.ApplicationInfo
import android.database.IContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Parcel
import android.os.Process
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The engine's content and sync service through its binder codes (the content service's transaction table). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentSyncTest {
    /**
     * Taken from ProcessHost after attachContext, so it is the engine's own instance and not a new
     * one.
     */
    private lateinit var service: ContentObserverService

    private class Observer(val dead: Boolean = false) : IContentObserver.Stub() {
        val changes = ArrayList<Uri>()
        /**
         * The uri is recorded before the throw, so a dead observer still counts the one call it
         * received.
         */
        override fun onChange(selfChange: Boolean, uri: Uri, userId: Int) {
            changes.add(uri)
            if (dead) throw DeadObjectException()
        }
        override fun onChangeEtc(selfChange: Boolean, uris: Array<Uri>, flags: Int, userId: Int) {}
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        ProcessHost.getInstance().attachContext(app)
        service = ProcessHost.getInstance().contentService
        // the sync permissions are hidden names (empty here): grant what the service asks for
        shadowOf(app).grantPermissions("")
    }

    /**
     * Unlike the account tests, no user id goes in first; each call carries its user among its own
     * arguments. readException turns a SecurityException the service wrote into one thrown here.
     */
    private fun call(code: Int, write: Parcel.() -> Unit): Parcel {
        val data = Parcel.obtain().apply { writeInterfaceToken(""); write() }
        val reply = Parcel.obtain()
        assertTrue(service.transact(code, data, reply, 0))
        reply.setDataPosition(0)
        reply.readException()
        return reply
    }

    private fun Parcel.uri(uri: String) { writeInt(1); Uri.parse(uri).writeToParcel(this, 0) }
    private fun Parcel.account(a: Account) { writeInt(1); a.writeToParcel(this, 0) }

    /**
     * Code 2 registers the observer. It reads the uri, whether descendants are watched, the
     * observer binder and the user id, then one more int.
     */
    private fun register(uri: String, descendants: Boolean, observer: Observer, userId: Int) = call(2) {
        uri(uri); writeInt(if (descendants) 1 else 0); writeStrongBinder(observer); writeInt(userId); writeInt(22)
    }

    /**
     * Code 3 reports a change of the uri for the user. The observer slot is written as null, and
     * the other ints are the fixed values the stub reads.
     */
    private fun notify(uri: String, userId: Int) = call(3) {
        uri(uri); writeStrongBinder(null); writeInt(1); writeInt(0); writeInt(userId); writeInt(22)
    }

    @Test
    fun changeReachesObserversOfItsUriAndAncestorsForItsUserAndPrunesDeadOnes() {
        val items = Observer()
        val exact = Observer()
        val dead = Observer(dead = true)
        // items watches its whole subtree, while exact watches only its own uri; dead registers on
        // the same uri as items to show that dead observers are dropped.
        register("content://notes/items", true, items, 1)
        register("content://notes/items/5", false, exact, 1)
        register("content://notes/items", true, dead, 1)

        // Only the first two notifications match: the child's change and the parent's change for
        // user 1. The change for user 2, the other path and the other authority reach no observer.
        notify("content://notes/items/5", 1)
        notify("content://notes/items", 1)
        notify("content://notes/items/5", 2) // another user
        notify("content://notes/other", 1) // another uri
        notify("content://mail/items", 1) // another authority

        assertEquals(listOf("content://notes/items/5", "content://notes/items"), items.changes.map { it.toString() })
        // a change of the parent reaches observers below it; the child's own change reaches it too
        assertEquals(2, exact.changes.size)
        // the dead observer was called once and then dropped
        assertEquals(1, dead.changes.size)

        // Code 1 unregisters by binder. The next parent change then reaches exact alone, which
        // brings it to three.
        call(1) { writeStrongBinder(items) } // unregister
        notify("content://notes/items", 1)
        assertEquals(2, items.changes.size)
        assertEquals(3, exact.changes.size)
    }

    @Test
    fun syncAutomaticallyAndMasterSyncAreKeptPerUserAndAccount() {
        val mail = Account("a@example.com", "com.example.mail")
        val other = Account("b@example.com", "com.example.mail")
        fun get(a: Account, userId: Int) = call(11) { account(a); writeString("com.example.mail.provider"); writeInt(userId) }.readInt()
        // the caller is a clone running as user 1
        val caller = ProcessRecord(Process.myPid(), 100000 + 10001, 1, "com.example.mail", ApplicationInfo())
        ProcessManager.get().records.add(caller)
        // The record is removed in finally so this caller does not stay in the shared
        // ProcessManager for other tests.
        try {
            assertEquals(0, get(mail, 1))
            // Code 13 takes the account, the authority, the value and the user; code 11 reads the
            // value back. Other accounts and other users keep the default 0.
            call(13) { account(mail); writeString("com.example.mail.provider"); writeInt(1); writeInt(1) }
            assertEquals(1, get(mail, 1))
            assertEquals(0, get(other, 1))
            assertEquals(0, get(mail, 2))

            // Code 23 reads master sync for a user and code 21 sets it, taking the value and then
            // the user. Turning it off for user 1 leaves user 2 on.
            assertEquals(1, call(23) { writeInt(1) }.readInt()) // master sync is on by default
            call(21) { writeInt(0); writeInt(1) }
            assertEquals(0, call(23) { writeInt(1) }.readInt())
            assertEquals(1, call(23) { writeInt(2) }.readInt())

            // another user's settings are not the clone's to change
            assertThrows(SecurityException::class.java) {
                call(13) { account(mail); writeString("com.example.mail.provider"); writeInt(1); writeInt(2) }
            }
            assertThrows(SecurityException::class.java) { call(21) { writeInt(0); writeInt(2) } }
            // The refused writes left user 2's sync settings as they were.
            assertEquals(0, get(mail, 2))
            assertEquals(1, call(23) { writeInt(2) }.readInt())
        } finally {
            ProcessManager.get().records.remove(caller)
        }
    }

    @Test
    fun cachedBundleIsKeptPerUserUntilItsUriChanges() {
        val pkg = RuntimeEnvironment.getApplication().packageName
        // put (code 36) writes the package, the uri, a present bundle holding the uri under "v",
        // and the user. get (code 37) answers a flagged bundle, or 0 when nothing is cached.
        fun put(uri: String, userId: Int) = call(36) {
            writeString(pkg); uri(uri); writeInt(1); Bundle().apply { putString("v", uri) }.writeToParcel(this, 0); writeInt(userId)
        }
        fun get(uri: String, userId: Int): String? = call(37) { writeString(pkg); uri(uri); writeInt(userId) }
            .let { if (it.readInt() != 0) Bundle.CREATOR.createFromParcel(it).getString("v") else null }

        put("content://notes/items/5", 1)
        put("content://notes/items/5", 2)
        put("content://notes/other", 1)
        assertEquals("content://notes/items/5", get("content://notes/items/5", 1))

        // After the change, user 2's copy of the same uri and user 1's unrelated uri are both
        // still there.
        notify("content://notes/items", 1) // a change under the cached uri drops it for that user only
        assertNull(get("content://notes/items/5", 1))
        assertEquals("content://notes/items/5", get("content://notes/items/5", 2))
        assertEquals("content://notes/other", get("content://notes/other", 1))
    }
}
