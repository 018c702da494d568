package com.belvevia.android.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import agreement.AppListUtils
import agreement.CloneRecords
import clone.CloneManager
import com.belvevia.android.VmApplication
import com.belvevia.android.base.BaseViewModel
import com.belvevia.android.base.OrderComparator
import com.belvevia.android.network.model.AppInfo
import config.ConfigStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import androidx.lifecycle.ViewModel
import prefs.PrefsStore
import web.WebCloneManager

/**
 * Home's list (the adapter shows this very list): the clones installed in the engine, the copies
 * recorded for opening (CloneRecords) and the Whats Web clones, in the saved order ("pkg_uid##...", SaveInstallOrderCoroutine); clones not in that
 * order go last. [apps] is told of every change (DialogObserver).
 */
class HomeViewModel : BaseViewModel() {
    val apps = MutableLiveData<List<AppInfo>>()
    val list = ArrayList<AppInfo>()

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            val installed = CloneManager.getInstance().getInstalledClones()
            // copies recorded but not yet installed (added from a tile's menu) are installed when opened
            val recorded = CloneRecords.all().flatMap { (pkg, users) -> users.map { it to pkg } }
                .filter { (uid, pkg) -> pkg != "webxxx.com.whatsapp" && installed.none { it.first == uid && it.second.packageName == pkg } }
                .mapNotNull { (uid, pkg) -> AppListUtils.getAppPackageInfo(VmApplication.getInstance().packageManager, pkg)?.let { uid to it } }
            val clones = (installed + recorded)
                .filter { !ConfigStore.excludedPackages.contains(it.second.packageName) }
                .map { AppInfo(it.second, it.first, true) } +
                    WebCloneManager.webUserIds.map { uid -> AppInfo(uid, true).apply { appName += "(${uid + 1})" } }
            val order = PrefsStore.getString("install_package_list", "file_name_install_package_order")
                ?.split("##") ?: emptyList()
            val sorted = clones.sortedWith(OrderComparator(order))
            withContext(Dispatchers.Main) {
                list.clear()
                list.addAll(sorted)
                apps.value = list
            }
        }
    }

    /** A new clone goes after the last copy of its package, or at the end. */
    fun findInsertPosition(info: AppInfo): Int = synchronized(list) {
        list.indexOfLast { it.pkg.packageName == info.pkg.packageName }.let { if (it == -1) list.size else it + 1 }
    }

    fun insertApp(info: AppInfo, index: Int) = synchronized(list) {
        list.add(index.coerceIn(0, list.size), info)
        apps.postValue(list)
    }
}

/** The Whats Web page's download settings from remote config ("whatsweb_config"). */
class DownloadViewModel : ViewModel() {
    val config = MutableLiveData<JSONObject>()

    fun updateConfig(json: JSONObject) = config.postValue(json)
}
