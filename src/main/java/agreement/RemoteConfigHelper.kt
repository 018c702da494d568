package agreement

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.belvevia.android.R

/**
 * Remote config for the pages (through RemoteConfigManager) and the Telegram link it holds.
 */
object RemoteConfigHelper {
    private const val TELEGRAM = "org.telegram.messenger"

    fun fetchConfig(callback: (Boolean) -> Unit) = RemoteConfigManager.fetchConfig(callback)

    /** Opens the link in Telegram; without Telegram the user is asked to install it. */
    fun openTg(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(TELEGRAM)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.please_install_telegram_first, Toast.LENGTH_SHORT).show()
        }
    }
}
