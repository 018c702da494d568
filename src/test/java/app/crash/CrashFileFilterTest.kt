/*
 * Creates five empty files in a temporary folder and lists the folder through CrashFileFilter with
 * kinds 0, 1, 2 and -1. Sorting makes each expected list independent of directory order.
 */
package app.crash

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class CrashFileFilterTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun eachKindListsItsOwnCrashFiles() {
        val dir = tmp.root
        listOf("event0000000001", "event0000000002_", "report", "start-time", ".ae1700000000")
            .forEach { dir.resolve(it).createNewFile() }
        fun list(kind: Int) = dir.list(CrashFileFilter(kind))!!.sorted()

        assertEquals(listOf("event0000000001", "event0000000002_"), list(0))
        // Kind 1 drops the name ending in an underscore that kind 0 accepts.
        assertEquals(listOf("event0000000001"), list(1))
        assertEquals(listOf(".ae1700000000"), list(2))
        assertEquals(list(2), list(-1))
    }
}
