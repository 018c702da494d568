package agreement

import android.content.Context
import com.bradaria.android.utils.AppContext
import com.bradaria.android.utils.GsonUtils
import com.google.gson.reflect.TypeToken

/**
 * Which user ids hold a clone of each package, in the order the packages were first recorded.
 * Kept in the "clone_records" preferences, so the records outlive the process.
 */
object CloneRecords {
    private const val FILE_NAME = "clone_records"
    private const val KEY = "records"
    private val type = object : TypeToken<LinkedHashMap<String, LinkedHashSet<Int>>>() {}.type

    private fun load(): LinkedHashMap<String, LinkedHashSet<Int>> {
        val json = AppContext.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(KEY, null)
        return json?.let { GsonUtils.gson.fromJson(it, type) } ?: LinkedHashMap()
    }

    private fun save(records: Map<String, Set<Int>>) {
        AppContext.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY, GsonUtils.gson.toJson(records)).apply()
    }

    /** Records the clone; returns the package's position in the records, -1 without a package. */
    @JvmStatic
    @Synchronized
    fun addRecord(userId: Int, pkg: String?): Int {
        if (pkg.isNullOrEmpty()) return -1
        val records = load()
        records.getOrPut(pkg) { LinkedHashSet() }.add(userId)
        save(records)
        return records.keys.indexOf(pkg)
    }

    /** Records the package with no user id yet. */
    @JvmStatic
    @Synchronized
    fun addRecord(pkg: String): Int {
        val records = load()
        if (!records.containsKey(pkg)) {
            records[pkg] = LinkedHashSet()
            save(records)
        }
        return records.keys.indexOf(pkg)
    }

    /** Every package with the user ids that hold a copy (Home's list). */
    @JvmStatic
    @Synchronized
    fun all(): Map<String, Set<Int>> = load()

    /** The package's position in the records, -1 when it has none. */
    @JvmStatic
    @Synchronized
    fun indexOf(pkg: String): Int = load().keys.indexOf(pkg)

    /** Drops the user id; a package left without user ids is dropped too. */
    @JvmStatic
    @Synchronized
    fun removeRecord(userId: Int, pkg: String) {
        val records = load()
        val users = records[pkg] ?: return
        users.remove(userId)
        if (users.isEmpty()) records.remove(pkg)
        save(records)
    }
}
