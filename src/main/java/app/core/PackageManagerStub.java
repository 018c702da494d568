/*
 * Declares, as abstract methods on a Binder subclass, the full set of package calls a virtual
 * package service must answer: package, component, permission and provider lookups per virtual
 * user, intent resolution, install, uninstall and reset, component enable state, and observer
 * registration. The class holds no state and no method bodies, so every behaviour comes from the
 * concrete subclass.
 */
package app.core;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The virtual package manager's binder: the calls PackageService answers. Clients in a clone's process reach
 * it through the engine's transport (device only); in the host process it is called directly.
 */
public abstract class PackageManagerStub extends Binder {
    /**
     * The parameter names i and str3 give no hint of their roles, so match arguments to the
     * concrete implementation before calling.
     */
    public abstract int checkPermissionForUser(String permission, String packageName, int i, String str3);
    public abstract int checkSignatures(String packageName, int userId, String str3);
    /**
     * Returns a raw ArrayList, as getInstalledPackages and several other methods here do, so
     * element types are not checked at compile time and callers must cast each element.
     */
    public abstract ArrayList getInstalledPackageInfos(int flags, int userId);
    public abstract ArrayList getInstalledPackages(int flags, int userId);
    public abstract int[] getUserIds();
    public abstract void unregisterObserver(PackageObserver watcher);
    public abstract boolean isAppEnabled(String packageName);
    public abstract ProviderInfo resolveContentProvider(int flags, int userId, String processName, String authority);
    public abstract List queryIntentProviderList(int flags, int userId, Intent intent, String resolvedType);
    public abstract ResolveInfo resolveService(Intent intent, int flags);
    public abstract ArrayList getSharedLibraryInfos(int flags, int userId, String packageName);
    public abstract boolean isPackageEnabled(int userId, String packageName);
    public abstract int getPackageUserId(int userId, String packageName);
    public abstract boolean hasPackage(int flags, int userId, String authority);
    public abstract ArrayList getPackageNamesForUser(int flags, int userId);
    /**
     * queryIntentActivities and queryIntentActivityList take identical parameters in the same
     * order, so the compiler cannot catch a call made to the wrong one.
     */
    public abstract List queryIntentActivities(int flags, int userId, Intent intent, String resolvedType);
    public abstract List queryIntentActivityList(int flags, int userId, Intent intent, String resolvedType);
    public abstract ResolveInfo resolveActivity(int flags, int userId, Intent intent, String resolvedType);
    public abstract ArrayList queryIntentServices(int flags, int userId, Intent intent, String resolvedType);
    public abstract ResolveInfo resolveServiceForUser(int flags, int userId, Intent intent, String resolvedType);
    /**
     * Argument order varies across methods: here userId comes before flags, while
     * getApplicationInfo takes flags first; both are ints, so a swapped pair still compiles and
     * silently asks about the wrong user.
     */
    public abstract int clearPackageCache(int userId, int flags, String packageName);
    public abstract Map getPackageExtras(int version, String key);
    public abstract void setPackagePriority(String str, int i, String str3);
    /**
     * Pairs with unregisterObserver, which takes the same PackageObserver type.
     */
    public abstract void registerObserver(PackageObserver watcher);
    public abstract int installPackage(int userId, String packageName, int flag, ParcelFileDescriptor[] descriptors);
    public abstract void postTask(int userId, int event, int extra, String packageName);
    public abstract Bundle getPackageProperties(int i, int i2, String packageName);
    public abstract boolean isPackageInstalled(int userId, String packageName);
    public abstract void setComponentEnabled(ComponentName componentName, int newState, int flags, int userId);
    public abstract ActivityInfo getActivityInfoForUser(ComponentName componentName, int flags, int userId);
    public abstract ActivityInfo queryActivityInfo(ComponentName componentName, int flags, int userId);
    /**
     * Only uninstallPackage declares RemoteException, so code calling it through this type must
     * catch or pass that exception on; no other method here declares a checked exception.
     */
    public abstract int uninstallPackage(int userId, int flags, String packageName) throws RemoteException;
    public abstract int getComponentEnabledState(ComponentName componentName, int i);
    /**
     * Takes userId, flags, packageName, while getApplicationInfo below takes flags, userId,
     * packageName; for example getPackageInfo(0, 10, p) and getApplicationInfo(0, 10, p) ask about
     * different users.
     */
    public abstract PackageInfo getPackageInfo(int userId, int flags, String packageName);
    public abstract ApplicationInfo getApplicationInfo(int flags, int userId, String packageName);
    public abstract int[] getUserIdsForPackage(String key);
    public abstract List queryProviders(int uid, int flags, int userId, String processName);
    public abstract int resetPackage(int userId, int flags, String key);
    public abstract PermissionInfo getPermissionInfo(int flags, int userId, String name);
    public abstract String[] getPackagesForCaller(int callerType, int userId, int targetPid);
    public abstract String[] getPackageNamesForUid(int userId, int uid, String packageName);
    public abstract String getInstallSource(int flags, int userId, String packageName);
    public abstract void waitForReady();
    public abstract IBinder getBinder();
    public abstract ProviderInfo getProviderInfo(ComponentName componentName, int flags, int userId);
    public abstract ServiceInfo getServiceInfo(ComponentName componentName, int flags, int userId);
}
