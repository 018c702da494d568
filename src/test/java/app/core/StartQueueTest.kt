package app.core

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The service-start queue: a burst of background starts goes out as slots free up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartQueueTest {
    @Test
    fun burstStartsTwoAtOnceAndTheRestWhenStartsFinishOrTimeOut() {
        val app = RuntimeEnvironment.getApplication()
        val queue = ServiceStartQueue(app, 2, Looper.getMainLooper())
        fun started(): List<String> = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
        val records = (1..5).map { queue.startService(Intent().setComponent(ComponentName("com.example.chat", "S$it"))) }

        assertEquals(listOf("S1", "S2"), started())
        assertEquals(3, queue.handler.pending.size)

        // S1 reports it is up: one slot frees at once
        synchronized(queue.lock) { queue.handler.removeRecord(records[0]) }
        assertEquals(listOf("S3"), started())

        // nothing else is up: the others wait until the running starts time out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ServiceStartQueue.DEFAULT_TIMEOUT - 1L))
        assertEquals(emptyList<String>(), started())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(listOf("S4", "S5"), started())
        assertEquals(0, queue.handler.pending.size)
    }
}
