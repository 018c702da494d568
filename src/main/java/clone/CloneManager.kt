package clone

import android.content.Intent
import android.content.pm.PackageInfo
import app.core.ActivityLauncher
import app.core.PackageService
import app.core.ProcessBitness

/**
 * The UI's one client of the engine: its calls go to the engine's PackageService (core.CloneManager and
 * GDYPD's manager.CloneManager are this class).
 */
class CloneManager private constructor() {
    private val service: PackageService
        get() = PackageService.getInstance().also { it.waitForReady() }

    fun getAllUserIdsForApp(pkg: String?): IntArray = service.getUserIdsForPackage(pkg)

    fun isHidden(userId: Int, pkg: String?): Boolean =
        service.getPackageSetting(pkg)?.getEntry(userId)?.hidden ?: false

    // the clone runs in the host's other-bitness companion
    fun isVMSplit(userId: Int, pkg: String?): Boolean = service.isAppEnabled(pkg)

    fun getInstalledPackageInfo(userId: Int, pkg: String?): PackageInfo? = service.getPackageInfo(userId, 0, pkg)

    fun isAppInstalled(userId: Int, pkg: String?): Boolean = service.isPackageInstalled(userId, pkg)

    fun isInstalled(userId: Int, pkg: String?): Boolean = isAppInstalled(userId, pkg)

    // every clone installed in the engine, as (user id, package info): Home's list
    fun getInstalledClones(): List<Pair<Int, PackageInfo>> =
        service.userIds.flatMap { userId -> service.getInstalledPackages(0, userId).map { userId to it as PackageInfo } }

    // installs the device's copy of the app for a virtual user; 1 on success, else the engine's error code
    fun installPackageAsUser(userId: Int, pkg: String?): Int = service.installPackage(userId, pkg, 0, null)

    // the app's ABI is 32-bit on a 64-bit host
    fun is32BitApp(userId: Int, pkg: String?): Boolean {
        val primary = service.getPackageSetting(pkg)?.meta?.abis?.firstOrNull() ?: return false
        return ProcessBitness.is64Bit() && !primary.contains("64")
    }

    // starts the clone's launch activity for the user; throws ActivityNotFoundException when it cannot run
    fun launchApp(userId: Int, pkg: String): Intent {
        service.waitForReady()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
        return ActivityLauncher.getInstance().service.startActivity(launch, userId)
    }

    fun uninstallApp(userId: Int, pkg: String?): Int = service.uninstallPackage(userId, 0, pkg)

    companion object {
        private val instance = CloneManager()

        @JvmStatic
        fun get(): CloneManager = instance

        @JvmStatic
        fun getInstance(): CloneManager = instance
    }
}
