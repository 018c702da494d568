/*
 * Drives the engine's account service through raw binder transactions. Each request parcel is
 * written by hand in the order the stub reads it: the interface token, then the user id, then the
 * call's own arguments. startEngine builds a new engine over the files already stored, so a test
 * can restart it and check what was kept. Asynchronous calls report back through a Response
 * binder, which keeps the result bundle or the error code. The last test replaces the binder with
 * its own service, whose connector links every bind straight to an in-process authenticator, so
 * whole sessions run inside the test.
 */
package app.core

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.AuthenticatorDescription
import android.accounts.IAccountManagerResponse
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.io.File

/** The engine's account service driven through its binder, each call written as AccountServiceStub reads it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountServiceTest {
    /**
     * g1 and g2 share one account type, so the type filters and type removal reach both, while
     * chat stays apart.
     */
    private val g1 = Account("ann@mail", "com.example.mail")
    private val g2 = Account("bob@mail", "com.example.mail")
    private val chat = Account("ann", "com.example.chat")
    /**
     * startEngine sets binder before every test, and the session test swaps in its own service's
     * binder.
     */
    private lateinit var app: Application
    private lateinit var binder: IBinder

    // a new engine over the same files, as at the next start of the process
    private fun startEngine() {
        // Clearing the holder before attachContext is what lets a second call stand for a fresh
        // engine reading the same files, as the restart tests need.
        PackageService.instanceHolder.value = null
        ProcessHost.getInstance().attachContext(app)
        // The binder comes from the engine's AccountManagerServiceImpl, so every call below goes
        // through its transact dispatch and not through direct method calls.
        binder = (AccountManagerWrapper.getInstance().accountManagerService as AccountManagerServiceImpl).asBinder()
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        startEngine()
    }

    /**
     * The data position is rewound so the stub reads from the first byte. transact returns false
     * for a code the stub does not handle, which fails the test. readException rethrows any
     * exception the service wrote into the reply, and that is how assertThrows sees
     * IllegalArgumentException.
     */
    private fun call(code: Int, user: Int, write: Parcel.() -> Unit = {}): Parcel {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        data.writeInterfaceToken("")
        data.writeInt(user)
        data.write()
        data.setDataPosition(0)
        assertTrue(binder.transact(code, data, reply, 0))
        reply.setDataPosition(0)
        reply.readException()
        return reply
    }

    /**
     * A nullable parcelable goes in as a presence flag: a lone 0 for null, or 1 followed by the
     * object's fields.
     */
    private fun Parcel.account(a: Account?) = if (a == null) writeInt(0) else { writeInt(1); a.writeToParcel(this, 0) }
    private fun Parcel.bundle(b: Bundle) { writeInt(1); b.writeToParcel(this, 0) }
    /**
     * Code 1 lists all of a user's accounts and code 26 only those of one type. Both answer a
     * typed Account array, and the assertions expect the accounts in the order they were added.
     */
    private fun accounts(user: Int, type: String? = null) =
        (if (type == null) call(1, user) else call(26, user) { writeString(type) }).createTypedArray(Account.CREATOR)!!.toList()
    /**
     * Code 5 answers 1 when it adds the account and 0 when the user already has it; the helper
     * turns that into a Boolean.
     */
    private fun add(user: Int, a: Account, password: String? = null, extras: Bundle = Bundle()) =
        call(5, user) { account(a); writeString(password); bundle(extras) }.readInt() == 1
    private fun password(user: Int, a: Account) = call(3, user) { account(a) }.readString()
    private fun userData(user: Int, a: Account, key: String) = call(4, user) { account(a); writeString(key) }.readString()
    private fun token(user: Int, a: Account, type: String) = call(11, user) { account(a); writeString(type) }.readString()

    /**
     * onResult keeps the last bundle and onError keeps only the code, so a test reads one or the
     * other once the call has returned.
     */
    private class Response : IAccountManagerResponse.Stub() {
        var result: Bundle? = null
        var error: Int = 0
        override fun onResult(value: Bundle) { result = value }
        override fun onError(code: Int, message: String) { error = code }
    }

    @Test
    fun accountsAreListedPerUserAndTypeAndAnAccountIsAddedOnce() {
        // Adds for user 0 and user 1 do not affect each other, but adding g1 a second time for
        // user 0 is refused.
        assertTrue(add(0, g1) && add(0, chat) && add(1, g2))
        assertFalse(add(0, g1))
        assertEquals(listOf(g1, chat), accounts(0))
        assertEquals(listOf(g1), accounts(0, "com.example.mail"))
        assertEquals(listOf(g2), accounts(1))
        assertEquals(listOf(g2), accounts(1, "com.example.mail"))
        // A user who has no accounts gets an empty list, not an error.
        assertTrue(accounts(2).isEmpty())
        // Code 27 answers ExtendedAccount entries, which carry the owning user id along with the
        // account.
        val entries = call(27, 1) { writeString("com.example.mail") }.createTypedArray(ExtendedAccount.CREATOR)!!
        assertEquals(1, entries[0].userId)
        assertEquals(g2, entries[0].account)
    }

    @Test
    fun passwordAndUserDataRoundTrip() {
        // The Int extra is passed so the check below can show that only String extras are kept as
        // user data.
        add(0, g1, "secret", Bundle().apply { putString("region", "eu"); putInt("n", 1) })
        assertEquals("secret", password(0, g1))
        assertNull(password(1, g1)) // another user has no such account
        assertEquals("eu", userData(0, g1, "region"))
        assertNull(userData(0, g1, "n")) // only strings are kept
        // Code 8 sets one user-data key, and writing a null value removes that key.
        call(8, 0) { account(g1); writeString("plan"); writeString("pro") }
        assertEquals("pro", userData(0, g1, "plan"))
        call(8, 0) { account(g1); writeString("plan"); writeString(null) }
        assertNull(userData(0, g1, "plan"))
        call(9, 0) { account(g1); writeString("changed") } // setPassword
        assertEquals("changed", password(0, g1))
        call(10, 0) { account(g1) } // clearPassword
        assertNull(password(0, g1))
    }

    @Test
    fun removingAnAccountOrATypeRemovesThem() {
        add(0, g1); add(0, g2); add(0, chat); add(1, g1)
        // Code 13 answers 1 when it removes the account. Once g2 is gone, code 12 and a repeat of
        // code 13 both answer 0.
        assertEquals(1, call(13, 0) { account(g2) }.readInt())
        assertEquals(0, call(12, 0) { account(g2) }.readInt())
        assertEquals(0, call(13, 0) { account(g2) }.readInt())
        assertEquals(listOf(g1, chat), accounts(0))
        // Code 34 removes every account of the type for that user and answers 1. Here it takes g1
        // but leaves chat and user 1's g1. A second run finds nothing and answers 0.
        assertEquals(1, call(34, 0) { writeString("com.example.mail"); writeString(null) }.readInt())
        assertEquals(listOf(chat), accounts(0))
        assertEquals(listOf(g1), accounts(1))
        assertEquals(0, call(34, 0) { writeString("com.example.mail"); writeString(null) }.readInt())
    }

    @Test
    fun aTokenSetIsReturnedUntilInvalidatedOrThePasswordChanges() {
        add(0, g1, "pw")
        // Code 6 stores a token under an account and a token type. A different type on the same
        // account has no token.
        call(6, 0) { account(g1); writeString("mail"); writeString("t1") }
        assertEquals("t1", token(0, g1, "mail"))
        assertNull(token(0, g1, "calendar"))
        val response = Response()
        // Code 20 is the asynchronous token request. Because a token is already stored, it answers
        // from the store on the response, with no authenticator set up.
        call(20, 0) {
            writeStrongBinder(response); account(g1); writeString("mail"); writeInt(0); writeInt(0); writeInt(0)
        }
        assertEquals("t1", response.result!!.getString(AccountManager.KEY_AUTHTOKEN))
        // Code 7 invalidates a token by account type and token value, which removes the stored
        // token.
        call(7, 0) { writeString("com.example.mail"); writeString("t1") }
        assertNull(token(0, g1, "mail"))
        call(6, 0) { account(g1); writeString("mail"); writeString("t2") }
        // Setting a new password also drops the tokens stored for the account, so t2 is gone too.
        call(9, 0) { account(g1); writeString("pw2") }
        assertNull(token(0, g1, "mail"))
    }

    @Test
    fun visibilityIsKeptPerPackage() {
        add(0, g1); add(0, chat)
        // Code 30 sets one package's visibility for an account and answers 1; code 31 reads it
        // back.
        assertEquals(1, call(30, 0) { account(chat); writeString("com.example.notes"); writeInt(AccountManager.VISIBILITY_NOT_VISIBLE) }.readInt())
        assertEquals(AccountManager.VISIBILITY_NOT_VISIBLE, call(31, 0) { account(chat); writeString("com.example.notes") }.readInt())
        // Code 35 lists the accounts the package can see. chat is marked not visible, so only g1
        // is left.
        val seen = call(35, 0) { writeString("com.example.notes"); writeString(null) }.createTypedArray(ExtendedAccount.CREATOR)!!
        assertEquals(listOf(g1), seen.map { it.account })
        // Code 28 returns the account's visibility map, which holds only the package that was set
        // explicitly.
        assertEquals(mapOf("com.example.notes" to AccountManager.VISIBILITY_NOT_VISIBLE),
            call(28, 0) { account(chat) }.readHashMap(null))
        // Setting visibility for an account the user does not have answers 0.
        assertEquals(0, call(30, 0) { account(g2); writeString("com.example.notes"); writeInt(1) }.readInt())
    }

    @Test
    fun unknownAccountsAndUsersAreRefused() {
        // A null account is refused with IllegalArgumentException, while an account the user lacks
        // only answers 0.
        assertThrows(IllegalArgumentException::class.java) { call(36, 0) { account(null); writeString("p") } }
        assertEquals(0, call(36, 0) { account(g1); writeString("p") }.readInt())
        // User 7 has never been used, and an empty type is refused the same way.
        assertThrows(IllegalArgumentException::class.java) { call(34, 7) { writeString("com.example.mail"); writeString(null) } }
        assertThrows(IllegalArgumentException::class.java) { call(34, 0) { writeString(""); writeString(null) } }
        // Setting user data for an account that was never added does not create the account.
        call(8, 0) { account(g1); writeString("k"); writeString("v") }
        assertTrue(accounts(0).isEmpty())
        // an asynchronous call for a type no clone authenticates is answered on its response
        val response = Response()
        // This error comes back through the Response binder, not through readException, so call
        // itself succeeds.
        call(23, 0) { writeStrongBinder(response); writeString("com.example.mail"); writeInt(0) }
        assertEquals(AccountManager.ERROR_CODE_BAD_ARGUMENTS, response.error)
    }

    @Test
    fun stateSurvivesANewServiceOverTheSameFiles() {
        // Accounts for two users, a password, user data, a token and a visibility are all set
        // first, so each one can be read back after the restart.
        add(0, g1, "pw", Bundle().apply { putString("region", "eu") }); add(1, chat)
        call(6, 0) { account(g1); writeString("mail"); writeString("t1") }
        call(30, 0) { account(g1); writeString("com.example.notes"); writeInt(AccountManager.VISIBILITY_VISIBLE) }
        // After the restart every read below must come from what the old service saved.
        startEngine()
        assertEquals(listOf(g1), accounts(0))
        assertEquals(listOf(chat), accounts(1))
        assertEquals("pw", password(0, g1))
        assertEquals("eu", userData(0, g1, "region"))
        assertEquals("t1", token(0, g1, "mail"))
        assertEquals(AccountManager.VISIBILITY_VISIBLE, call(31, 0) { account(g1); writeString("com.example.notes") }.readInt())
    }

    @Test
    fun theAccountHooksReachTheServiceAsTheProcessUser() {
        val method = Any::class.java.getMethod("toString")
        // Runs a handler's beforeInvoke on a MethodInvocation holding the given arguments and
        // returns the result the handler set.
        fun hook(handler: InterceptorHandler, vararg args: Any?) =
            MethodInvocation(null, method, arrayOf(*args)).also { handler.beforeInvoke(it) }.result
        // AddAccountCommand adds the account for the process user, so it shows up for user 0, and
        // a second add gives false, as code 5 does.
        assertEquals(true, hook(AddAccountCommand(), g1, "pw", Bundle()))
        assertEquals(false, hook(AddAccountCommand(), g1, "pw", Bundle()))
        // With these arguments SetPasswordCommand returns null and stores "pro" under the "plan"
        // key as user data, as the read below shows.
        assertNull(hook(SetPasswordCommand(), g1, "plan", "pro"))
        assertEquals(listOf(g1), accounts(0))
        assertEquals("pro", userData(0, g1, "plan"))
        // No authenticator serves these types, so each of the three asynchronous hooks reports
        // ERROR_CODE_BAD_ARGUMENTS on its own response.
        val responses = List(3) { Response() }
        hook(GetAccountsTask(), responses[0], g1, arrayOf("sync"))
        hook(AccountBooleanCallHandler(), responses[1], "com.example.mail", false)
        hook(AccountBundleCallHandler(), responses[2], g1, "mail", false, Bundle())
        assertEquals(List(3) { AccountManager.ERROR_CODE_BAD_ARGUMENTS }, responses.map { it.error })
    }

    @Test
    fun sessionsCarryAnAuthenticatorsAnswersBackAndKeepItsToken() {
        shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER")
        // The authenticator answers the two calls the test uses. Its tokens are built from the
        // account name, and it reports the "sync" feature only for g1.
        val authenticator = object : AbstractAccountAuthenticator(app) {
            override fun editProperties(r: AccountAuthenticatorResponse?, t: String?) = null
            override fun addAccount(r: AccountAuthenticatorResponse?, t: String?, a: String?, f: Array<out String>?, o: Bundle?) = null
            override fun confirmCredentials(r: AccountAuthenticatorResponse?, a: Account?, o: Bundle?) = null
            override fun getAuthTokenLabel(t: String?) = "Mail"
            override fun updateCredentials(r: AccountAuthenticatorResponse?, a: Account?, t: String?, o: Bundle?) = null
            override fun getAuthToken(r: AccountAuthenticatorResponse?, a: Account, t: String?, o: Bundle?) =
                Bundle().apply { putString(AccountManager.KEY_AUTHTOKEN, "fresh-${a.name}") }
            override fun hasFeatures(r: AccountAuthenticatorResponse?, a: Account, f: Array<out String>) =
                Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, a == g1 && "sync" in f) }
        }
        // The subclass reports one authenticator, for the mail type, for every user and keeps its
        // state in its own file.
        val service = object : AccountManagerServiceImpl(File(app.filesDir, "sessions.json")) {
            override fun getAuthenticators(userId: Int) = arrayListOf(AccountServiceEntry(
                ServiceInfo().apply { packageName = "com.example.mail"; name = "Auth" },
                AuthenticatorDescription("com.example.mail", "com.example.mail", 0, 0, 0, 0)))
        }
        // Every bind request is connected straight to the authenticator's binder and reported as
        // successful, so sessions run without a separately bound service.
        service.connector = object : ServiceBinderInterface {
            override fun asBinder() = null
            override fun checkIntentPermission(i: Intent, c: ServiceConnection, user: Int): Boolean {
                c.onServiceConnected(i.component, authenticator.iBinder); return true
            }
            override fun checkPermission(c: ServiceConnection, user: Int) {}
        }
        // From here the helpers talk to this service, so add and token use its own store.
        binder = service
        add(0, g1); add(0, g2)
        val features = Response()
        // Code 15 asks whether an account has the given features; the authenticator answers it
        // through a session.
        call(15, 0) { writeStrongBinder(features); account(g1); writeStringArray(arrayOf("sync")) }
        assertTrue(features.result!!.getBoolean(AccountManager.KEY_BOOLEAN_RESULT))
        val byFeatures = Response()
        // Code 24 lists the accounts of the type that have the features. The authenticator's
        // hasFeatures filters them, so only g1 is left.
        call(24, 0) { writeStrongBinder(byFeatures); writeString("com.example.mail"); writeStringArray(arrayOf("sync")) }
        assertArrayEquals(arrayOf(g1), byFeatures.result!!.getParcelableArray(AccountManager.KEY_ACCOUNTS))
        val token = Response()
        // No token is stored for g2, so code 20 opens a session. The authenticator's token is
        // passed back on the response and also stored, which the synchronous read below then
        // returns.
        call(20, 0) { writeStrongBinder(token); account(g2); writeString("mail"); writeInt(0); writeInt(0); writeInt(0) }
        assertEquals("fresh-bob@mail", token.result!!.getString(AccountManager.KEY_AUTHTOKEN))
        assertEquals("fresh-bob@mail", token(0, g2, "mail"))
        // Each finished session must be removed from pendingSessions.
        assertTrue(service.pendingSessions.isEmpty())
    }
}
