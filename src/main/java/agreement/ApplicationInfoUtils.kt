package agreement

import android.content.pm.ApplicationInfo
import com.bradaria.android.utils.AppContext

/**
 * Apps that may not be cloned: this app itself and its own plugins (its package name plus a suffix,
 * e.g. the ".arm32" plugin).
 */
object ApplicationInfoUtils {
    fun isExcluded(info: ApplicationInfo): Boolean {
        val host = AppContext.context.packageName
        return info.packageName == host || info.packageName.startsWith("$host.")
    }
}
