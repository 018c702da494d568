package web

import android.content.Context
import com.belvevia.android.network.model.AppInfo
import com.bradaria.android.utils.AppContext

/**
 * The Whats Web clones: the user ids that hold one, kept in the "web_clone_users" preferences.
 * Home, the banned-tips page and the launch page all reach it here.
 */
object WebCloneManager {
    private const val FILE_NAME = "web_clone_users"
    private const val KEY = "user_ids"

    @JvmStatic
    val webUserIds: MutableSet<Int> by lazy {
        AppContext.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            .getStringSet(KEY, emptySet())!!.mapTo(sortedSetOf()) { it.toInt() }
    }

    @JvmStatic
    fun getInstance() = this

    @JvmStatic
    fun saveWebUsers() {
        AppContext.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
            .putStringSet(KEY, webUserIds.mapTo(HashSet()) { it.toString() }).apply()
    }

    /** Takes the first free user id for a new Whats Web clone and keeps it. */
    @Synchronized
    fun nextUserId(): Int {
        var userId = 0
        while (webUserIds.contains(userId)) userId++
        webUserIds.add(userId)
        saveWebUsers()
        return userId
    }

    /** The Whats Web entry of the list for that user id. */
    fun findApp(apps: List<AppInfo>, userId: Int): AppInfo? =
        apps.firstOrNull { it.isWhatsWeb && it.userId == userId }
}
