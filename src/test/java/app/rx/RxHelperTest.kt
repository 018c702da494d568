/*
 * Checks two RxHelper entry points. createScheduler calls a Supplier and returns its result, and
 * rethrows any failure. reportError hands each error to the current thread's uncaught-exception
 * handler, either as it is or wrapped. The second test records what that handler receives and puts
 * the saved handler back in finally, so a failed assertion cannot leave the recording handler on
 * the test thread.
 */
package app.rx

import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.exceptions.MissingBackpressureException
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.functions.Supplier
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

class RxHelperTest {

    /**
     * Returns what createScheduler throws for this supplier; assertThrows fails the test if
     * nothing is thrown.
     */
    private fun schedulerFailure(supplier: Supplier<Any?>): Throwable =
        assertThrows(Throwable::class.java) { RxHelper.createScheduler(supplier) }

    @Test
    fun createSchedulerReturnsTheSchedulerAndRethrowsFailures() {
        val scheduler = Schedulers.trampoline()
        assertSame(scheduler, RxHelper.createScheduler(Supplier<Any?> { scheduler }))

        val npe = schedulerFailure { null }
        assertTrue(npe is NullPointerException)
        assertEquals("Scheduler Supplier result can't be null", npe.message)
        // a checked exception is wrapped, an unchecked one or an Error goes out as it is
        val io = IOException("io")
        val wrapped = schedulerFailure { throw io }
        assertSame(RuntimeException::class.java, wrapped.javaClass)
        assertSame(io, wrapped.cause)
        // A result that is not a scheduler surfaces as a ClassCastException from the cast, not
        // wrapped.
        assertTrue(schedulerFailure { "not a scheduler" } is ClassCastException)
        val error = LinkageError("error")
        assertSame(error, schedulerFailure { throw error })
    }

    @Test
    fun reportErrorHandsBugsOnAndWrapsTheRest() {
        val thread = Thread.currentThread()
        val saved = thread.uncaughtExceptionHandler
        val seen = mutableListOf<Throwable>()
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e ->
            assertSame(thread, t)
            seen += e
        }
        try {
            // Each of these six is delivered unchanged and in order, since seen must equal this
            // list exactly.
            val bugs = listOf(
                OnErrorNotImplementedException(IOException()), MissingBackpressureException(),
                IllegalStateException(), NullPointerException(), IllegalArgumentException(),
                CompositeException(IOException())
            )
            bugs.forEach { RxHelper.reportError(it) }
            assertEquals(bugs, seen)

            seen.clear()
            RxHelper.reportError(null)
            val io = IOException("io")
            RxHelper.reportError(io)
            // The null call comes first, so seen[0] is its NullPointerException and seen[1] is the
            // IOException wrapped in UndeliverableException.
            assertTrue(seen[0] is NullPointerException)
            assertTrue(seen[0].message!!.startsWith("onError called with a null Throwable."))
            assertTrue(seen[1] is UndeliverableException)
            assertSame(io, seen[1].cause)
        } finally {
            thread.uncaughtExceptionHandler = saved
        }
    }
}
