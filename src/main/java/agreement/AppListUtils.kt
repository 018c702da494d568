package agreement

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import org.json.JSONArray
import org.json.JSONException

/**
 * The package lists that shape the clone screen, from remote config (JSON arrays of package names).
 */
object AppListUtils {

    /** Packages the remote settings keep out of the recommended list; null when unset. */
    fun getPackageList(): List<String>? = configList("package_list")

    /** The default hidden list, used when the caller has none; null when unset. */
    fun getHiddenList(): List<String>? = configList("hidden_list")

    /** True when the package is in the list, given as package names or PackageInfo; a null list allows all. */
    fun isAllowed(info: PackageInfo?, allowed: List<*>?): Boolean {
        if (info == null) return false
        return allowed == null || allowed.any {
            it == info.packageName || (it as? PackageInfo)?.packageName == info.packageName
        }
    }

    /** The device's copy of the package, or null when it is not installed. */
    fun getAppPackageInfo(pm: PackageManager, pkg: String): PackageInfo? = try {
        pm.getPackageInfo(pkg, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    internal fun configList(key: String): List<String>? {
        val value = RemoteConfigManager.getString(key)
        if (value.isEmpty()) return null
        return try {
            val array = JSONArray(value)
            List(array.length()) { array.getString(it) }
        } catch (e: JSONException) {
            null
        }
    }
}
