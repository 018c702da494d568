package com.belvevia.android.dialog

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.belvevia.android.R
import com.belvevia.android.base.BaseActivity

/**
 * The 32-bit plugin dialog: Download opens the app store's page for the plugin, Cancel only closes it.
 * callBack runs after either button, as HorizontalCommonDialog's does.
 */
class PluginInstallDialog(
    private val context: BaseActivity<*, *>,
    content: String?,
    sureText: String?,
    cancelText: String?,
    title: String?,
    callBack: (Boolean) -> Unit
) {
    private val dialog = HorizontalCommonDialog(context, content, sureText, cancelText, title) { download ->
        if (download) openStore()
        callBack(download)
    }

    fun show() = dialog.show()

    private fun openStore() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bradaria.android.arm32"))
        if (intent.resolveActivity(context.packageManager) == null) {
            Toast.makeText(context, R.string.please_install_play_store_first, Toast.LENGTH_SHORT).show()
        } else {
            context.startActivity(intent)
        }
    }
}
