package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.SharedLibraryInfo;
import android.content.pm.VersionedPackage;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance is reached through getInstance(), which reads instanceHolder. Many methods lock the
 * packageStates monitor and then call other methods that lock it again; Java monitors are
 * re-entrant for the same thread, so nested calls such as getPackageInfo inside checkSignatures,
 * or installPackageImpl inside restoreApps, do not block themselves.
 */
public final class PackageService extends PackageManagerStub {

    /**
     * Data scheme shared by the receiver filter registered in init() and the Uri.fromParts calls
     * in installPackageImpl and notifyPackageChange; the package broadcasts and the filter must
     * use the same scheme.
     */
    public static final String packageScheme = StringDecryptor.decrypt("", "");
    /**
     * Name given to the HandlerThread started in init(Context).
     */
    public static final String threadName = "";
    /**
     * In-process PackageListener objects, guarded by their own monitor rather than packageStates;
     * addCallback keeps each listener once and notifyObservers calls them in insertion order.
     */
    public final ArrayList listeners = new ArrayList<>();
    /**
     * Remote observers added by registerObserver. The broadcast loops in installPackageImpl and
     * notifyPackageChange walk it between beginBroadcast and finishBroadcast.
     */
    public final RemoteCallbackList callbacks = new RemoteCallbackList<>();
    /**
     * Package name to PackageRecord for every registered package. It is also the lock object for
     * most reads and writes here, and the same map instance is passed to componentResolver and
     * permissionRegistry in init(Context).
     */
    public final HashMap packageStates = new HashMap<>();
    /**
     * App id to PackageState, kept in step with packageStates by installPackageImpl, restoreApps
     * and removeApp; isHostPackage scans it from the end.
     */
    public final SparseArray appsById = new SparseArray<>();
    /**
     * States taken out of packageStates by restoreApps. getInstalledPackageState and resetPackage
     * still find a package here, and a successful full install removes its key again.
     */
    public final HashMap removedApps = new HashMap<>();
    /**
     * Built with this service; init() calls its init() once at startup and sync() is called after
     * install, uninstall, clear and cached-copy changes.
     */
    public final PackageSettings notifier = new PackageSettings(this);
    /**
     * Starts closed; init() opens it and waitForReady blocks on it for at most 5000 ms.
     */
    public final ConditionVariable readyCondition = new ConditionVariable(false);
    /**
     * Constant true; the provider and service visibility checks test it before applying the
     * per-user filter, so with true only packages that have a state and match their entry pass.
     */
    public final boolean enforceAccess = true;
    /**
     * Permissions the host package itself requests, cleared and refilled by init(); 20 is only the
     * starting capacity.
     */
    public final HashSet requestedPermissions = new HashSet<>(20);
    public Context context;
    public PackageManager packageManager;
    public ComponentResolver componentResolver;

    /**
     * Three action strings set in init(Context) and passed to ProcessManager.sendBroadcast with
     * every install and change intent.
     */
    public List protectedActions;

    public VirtualUserManager userManager;
    public ComponentName defaultComponent;
    /**
     * Session store for installs; getBinder returns it, and installPackageImpl draws staging
     * session ids from its random source and records them in its usedSessionIds.
     */
    public PackageInstallerService sessionStore;
    /**
     * Source of app ids for new packages; installPackageImpl uses counter.incrementAndGet(), so
     * each new package gets the next value after the current one.
     */
    public IdCounter idCounter;
    public PermissionRegistry permissionRegistry;
    public HandlerThread handlerThread;
    /**
     * Runs on handlerThread. Message 14 is sent with a 1000 ms delay after priority or
     * component-state changes and only when none is pending, so a burst of changes results in one
     * message.
     */
    public PackageHandler handler;

    /**
     * Package name found for one of two candidates in init(), or null when neither is installed;
     * installPackageImpl stores it as the title of installs that do not come from file
     * descriptors.
     */
    public String hostPackage;

    public PackageChangeReceiver packageReceiver;
    public static final ServiceHolder instanceHolder = new ServiceHolder();
    /**
     * Orders providers by initOrder from highest to lowest; queryProviders sorts its result with
     * it.
     */
    public static final Comparator providerOrder = (Comparator<ProviderInfo>) PackageService::compare;

    /**
     * Reinstalls a package by name with flag 0: no bit is set, so installPackageImpl loads it
     * through PackageLoadHelper.loadPackage instead of staging files, and the version and enabled
     * checks there decide whether anything changes. The result code is not looked at.
     */
    private void notifyPackageUpdate(int userId, String packageName) {
        this.installPackage(userId, packageName, 0, null);
    }

    /**
     * Returns 0 to grant and -1 to deny, or the system answer where a step delegates. The steps
     * run in a fixed order: static grant lists, unregistered packages, permissions declared by a
     * virtual package, the caller's requested list, enabled flags, the ignored-permission filter,
     * and finally the system check for callingPackage.
     */
    public final int checkPermission(String permission, int userId, String packageName,
                                     String callingPackage) {
        boolean grantedPackage = PackageRestrictions.grantPackages.contains(packageName);
        // Since && binds tighter than ||, this grants on either of two tests: the package is in
        // grantPackages and the permission in grantPermissions, or the package is not in
        // noAutoGrantPackages and the permission is in autoGrantPermissions. Either test grants
        // even for a package that has no record here.
        if (grantedPackage && PackageRestrictions.grantPermissions.contains(permission)
                || !PackageRestrictions.noAutoGrantPackages.contains(packageName)
                && PackageRestrictions.autoGrantPermissions.contains(permission)) {
            return 0;
        }
        boolean isRegistered;
        // The lock is held only to learn whether a record exists; the record is read again under
        // the lock further down.
        synchronized (packageStates) {
            isRegistered = (PackageRecord) packageStates.get(packageName) != null;
        }
        if (!isRegistered) {
            // A package this service does not know is answered with the system's decision for the
            // host's own package name, not for packageName or callingPackage.
            return packageManager.checkPermission(permission, context.getPackageName());
        }
        PermissionEntry permissionItem = permissionRegistry.getPermission(permission);
        boolean isPermissionDefined;
        try {
            // isPermissionDefined ends true only when the system knows the permission and reports
            // it as declared by the package named by the StringDecryptor value;
            // NameNotFoundException leaves it false.
            PermissionInfo permissionInfo = packageManager.getPermissionInfo(permission, 0);
            isPermissionDefined = permissionInfo != null
                    && TextUtils.equals(permissionInfo.packageName, StringDecryptor.decrypt("", ""));
        } catch (PackageManager.NameNotFoundException e) {
            isPermissionDefined = false;
        }
        // Branch for permissions declared by a virtual package. The declaring package itself is
        // granted, as is any caller with the same non-null sharedUserId; if the declarer has no
        // record the host's system status decides.
        if (permissionItem != null && !isPermissionDefined) {
            if (TextUtils.equals(packageName, permissionItem.info.packageName)) {
                return 0;
            }
            PackageRecord ownerRecord = (PackageRecord) packageStates.get(permissionItem.info.packageName);
            if (ownerRecord == null) {
                return packageManager.checkPermission(permission, context.getPackageName());
            }
            synchronized (packageStates) {
                PackageRecord callerRecord = (PackageRecord) packageStates.get(packageName);
                if (callerRecord != null) {
                    String ownerSharedUserId = ownerRecord.owner.sharedUserId;
                    String callerSharedUserId = callerRecord.owner.sharedUserId;
                    if (ownerSharedUserId != null && callerSharedUserId != null
                            && TextUtils.equals(ownerSharedUserId, callerSharedUserId)) {
                        return 0;
                    }
                }
            }
            // Grants when the base protection level is below signature. Example: a dangerous
            // permission has base 1, and 1 < PROTECTION_SIGNATURE (2) gives 0; a level of 0x12
            // masks to 2 and falls through to -1.
            if ((permissionItem.info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) < PermissionInfo.PROTECTION_SIGNATURE) {
                return 0;
            }
            return -1;
        }
        // A registered caller must have the permission in its requested list, either by its own
        // name or by the name PermissionUtils.defaultValues maps it to; otherwise -1 is returned
        // without asking the system. A missing record skips this check.
        synchronized (packageStates) {
            PackageRecord packageRecord = (PackageRecord) packageStates.get(packageName);
            if (packageRecord != null) {
                PackageLoader loader = packageRecord.owner;
                boolean requested;
                if (!loader.requestedPermissions.contains(permission)) {
                    ArrayList requestedList = loader.requestedPermissions;
                    Integer index = (Integer) PermissionUtils.indexByName.get(permission);
                    String mapped;
                    // A null or negative index means there is no mapping, so the permission name
                    // itself is looked for.
                    if (index != null && index.intValue() >= 0) {
                        mapped = PermissionUtils.defaultValues[index.intValue()];
                    } else {
                        mapped = null;
                    }
                    requested = requestedList.contains(mapped == null ? permission : mapped);
                } else {
                    requested = true;
                }
                if (!requested) {
                    return -1;
                }
            }
        }
        Integer index = (Integer) PermissionUtils.indexByName.get(permission);
        // Same index lookup as above; a set enabledFlags slot grants outright, and an unknown name
        // or negative index counts as not enabled.
        if (index != null && index.intValue() >= 0 ? PermissionUtils.enabledFlags[index.intValue()] : false) {
            return 0;
        }
        // For an ignored permission where needsPermissionFilter holds, the grant depends on
        // callingPackage holding every permission in addedPermissions per the system. Example:
        // three required and two held gives granted 2, not 3, so the code falls through; an empty
        // addedPermissions list gives 0 == 0 and grants.
        if (PermissionUtils.ignoredPermissions.contains(permission)
                && PermissionUtils.needsPermissionFilter(userId, packageName)) {
            PackageManager pm = this.packageManager;
            int granted = 0;
            for (String required : (List<String>) PermissionUtils.addedPermissions) {
                if (pm.checkPermission(required, callingPackage) == 0) {
                    granted++;
                }
            }
            if (granted == PermissionUtils.addedPermissions.size()) {
                return 0;
            }
        }
        // Every remaining case is the system's answer for callingPackage, not for packageName.
        return packageManager.checkPermission(permission, callingPackage);
    }

    @Override
    public final int checkPermissionForUser(String permission, String packageName, int i,
                                            String str3) {
        // Only reorders the arguments for checkPermission; the user id moves into second place.
        return checkPermission(permission, i, packageName, str3);
    }

    // a (package, package) access check: 0 when the two packages' signatures match
    public final int checkPackageAccess(String packageName, String targetPackage, int userId, String callingPackage) {
        // The two package names go in as the first and third arguments of checkSignatures; userId
        // and callingPackage play no other part.
        return checkSignatures(packageName, userId, targetPackage);
    }

    @Override
    public final int checkSignatures(String packageName, int userId, String str3) {
        synchronized (packageStates) {
            PackageRecord packageRecord1 = (PackageRecord) packageStates.get(packageName);
            PackageRecord packageRecord2 = (PackageRecord) packageStates.get(str3);
            if (packageRecord1 != null && packageRecord1.packageState != null && packageRecord2 != null
                    && packageRecord2.packageState != null) {
                PackageManager pm = context.getPackageManager();
                // getPackageInfo locks packageStates again; the monitor is already held by this
                // thread, so the call proceeds.
                PackageInfo packageInfo1 = getPackageInfo(userId, 64, packageName);
                PackageInfo packageInfo2 = null;
                if (packageInfo1 == null) {
                    try {
                        packageInfo1 = pm.getPackageInfo(packageName, 64);
                    } catch (PackageManager.NameNotFoundException e) {
                        packageInfo1 = null;
                    }
                }
                PackageInfo ownInfo2 = getPackageInfo(userId, 64, str3);
                if (ownInfo2 == null) {
                    try {
                        packageInfo2 = pm.getPackageInfo(str3, 64);
                    } catch (PackageManager.NameNotFoundException e) {
                        // left null
                    }
                } else {
                    packageInfo2 = ownInfo2;
                }
                if (packageInfo1 == null || packageInfo2 == null) {
                    return -4;
                }
                return SignatureMatcher.compareSignatures(packageInfo1.signatures,
                        packageInfo2.signatures);
            }
            return -4;
        }
    }

    @Override
    public final ArrayList getInstalledPackageInfos(int flags, int userId) {
        ArrayList arrayList = new ArrayList<>();
        try {
            synchronized (packageStates) {
                for (String key : (Set<String>) packageStates.keySet()) {
                    PackageRecord packageRecord = (PackageRecord) packageStates.get(key);
                    if (packageRecord != null) {
                        PackageState packageState = packageRecord.packageState;
                        if (packageState != null && packageState.getEntry(userId).enabled) {
                            PackageLoader packageLoader = packageRecord.owner;
                            if (packageLoader != null) {
                                arrayList.add(packageLoader.getApplicationInfo(flags, userId));
                            }
                        }
                    }
                }
                return arrayList;
            }
        } catch (Exception e) {
            ExceptionRethrower.rethrowUnchecked(e);
            throw null;
        }
    }

    @Override
    public final ArrayList getInstalledPackages(int flags, int userId) {
        ArrayList arrayList = new ArrayList<>();
        try {
            synchronized (packageStates) {
                for (String key : (Set<String>) packageStates.keySet()) {
                    PackageRecord packageRecord = (PackageRecord) packageStates.get(key);
                    if (packageRecord != null) {
                        PackageState packageState = packageRecord.packageState;
                        if (packageState != null && packageState.getEntry(userId).enabled) {
                            PackageLoader packageLoader = packageRecord.owner;
                            if (packageLoader != null) {
                                arrayList.add(packageLoader.getPackageInfo(flags, userId));
                            }
                        }
                    }
                }
                return arrayList;
            }
        } catch (Exception e) {
            ExceptionRethrower.rethrowUnchecked(e);
            throw null;
        }
    }

    @Override
    public final int[] getUserIds() {
        synchronized (packageStates) {
            ArrayList users = userManager.getUsers();
            int[] userIds = new int[users.size()];
            for (int i = 0; i < users.size(); i++) {
                userIds[i] = ((VirtualUser) users.get(i)).id;
            }
            return userIds;
        }
    }

    /**
     * Boxed form of getUserIds, in the same order.
     */
    public final ArrayList getUserIdList() {
        synchronized (packageStates) {
            ArrayList users = userManager.getUsers();
            ArrayList userIds = new ArrayList<>();
            for (int i = 0; i < users.size(); i++) {
                userIds.add(Integer.valueOf(((VirtualUser) users.get(i)).id));
            }
            return userIds;
        }
    }

    @Override
    public final void unregisterObserver(PackageObserver watcher) {
        try {
            callbacks.unregister(watcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isAppEnabled(String packageName) {
        PackageState ps = getPackageSetting(packageName);
        return ps != null ? ps.meta.runsInCompanion : false;
    }

    @Override
    public final ProviderInfo resolveContentProvider(int flags, int userId, String processName,
                                                     String authority) {
        return findProvider(authority, flags, userId, false);
    }

    @Override
    public final List queryIntentProviderList(int flags, int userId, Intent intent, String resolvedType) {
        List result;

        if (!userManager.isUserValid(userId)) {
            result = Collections.emptyList();
        } else {
            ComponentName component = intent.getComponent();
            if (component == null && intent.getSelector() != null) {
                intent = intent.getSelector();
                component = intent.getComponent();
            }
            Intent effectiveIntent = intent;

            if (component != null) {
                ArrayList singleList = new ArrayList<>(1);
                ProviderInfo providerInfo = getProviderInfo(component, flags, userId);
                if (providerInfo != null) {
                    ResolveInfo resolveInfo = new ResolveInfo();
                    resolveInfo.providerInfo = providerInfo;
                    singleList.add(resolveInfo);
                }
                result = singleList;
            } else {
                synchronized (packageStates) {
                    String packageName = effectiveIntent.getPackage();
                    if (packageName == null) {
                        result = componentResolver.queryProviders(flags, userId, effectiveIntent,
                                resolvedType);
                    } else {
                        PackageRecord packageRecord = (PackageRecord) packageStates.get(packageName);
                        result = packageRecord != null
                                ? componentResolver.queryProvidersFor(effectiveIntent, resolvedType, flags,
                                packageRecord.providers, userId)
                                : Collections.emptyList();
                    }
                }
            }
        }

        return result;
    }

    @Override
    public final ResolveInfo resolveService(Intent intent, int flags) {
        return packageManager.resolveService(intent, flags);
    }

    @Override
    public final ArrayList getSharedLibraryInfos(int flags, int userId, String packageName) {
        ArrayList result = new ArrayList<>();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return result;
        }

        synchronized (packageStates) {
            for (PackageRecord packageRecord : (Collection<PackageRecord>) packageStates.values()) {
                if (packageRecord == null) {
                    continue;
                }
                PackageLoader packageLoader = packageRecord.owner;
                // A package qualifies only when its loader lists shared library files and has a
                // positive longVersion, its state is not installed by reference, and
                // getPackageInfo finds it installed and enabled for userId.
                if (packageLoader == null || packageLoader.sharedLibraryFiles == null
                        || packageLoader.longVersion <= 0L) {
                    continue;
                }
                PackageState packageState = packageRecord.packageState;
                if (packageState == null || packageState.meta.isInstalledByReference()) {
                    continue;
                }

                PackageInfo packageInfo = getPackageInfo(userId, 0, packageState.key);
                if (packageInfo == null) {
                    continue;
                }

                SharedLibraryInfo sharedLibraryInfo = null;
                if (DeviceInfo.isAtLeastS()) {
                    // Argument count and order must match the constructor the reflected reference
                    // targets on that release: 10 values on S and later, 9 on Q and R, 5 on O and
                    // P. The code paths list is the base sourceDir followed by any split source
                    // dirs.
                    ReflectedConstructor constructor = SharedLibraryInfoRefS.constructor;
                    Object[] args = new Object[10];
                    args[0] = null;
                    args[1] = packageRecord.packageName;
                    ArrayList codePaths = new ArrayList<>();
                    codePaths.add(packageLoader.sourceDir);
                    String[] strArr = packageLoader.splitSourceDirs;
                    if (!ArrayUtils.isEmptyArray(strArr)) {
                        Collections.addAll(codePaths, strArr);
                    }
                    args[2] = codePaths;
                    args[3] = packageRecord.packageName;
                    args[4] = packageInfo.getLongVersionCode();
                    args[5] = 2;
                    args[6] = new VersionedPackage(packageInfo.packageName,
                            packageInfo.getLongVersionCode());
                    args[7] = null;
                    args[8] = null;
                    args[9] = Boolean.FALSE;
                    sharedLibraryInfo = (SharedLibraryInfo) constructor.invoke(args);
                } else if (DeviceInfo.isAtLeastQ()) {
                    ReflectedConstructor constructor = SharedLibraryInfoRefQ.constructor;
                    Object[] args = new Object[9];
                    args[0] = null;
                    args[1] = packageRecord.packageName;
                    ArrayList codePaths = new ArrayList<>();
                    codePaths.add(packageLoader.sourceDir);
                    String[] strArr = packageLoader.splitSourceDirs;
                    if (!ArrayUtils.isEmptyArray(strArr)) {
                        Collections.addAll(codePaths, strArr);
                    }
                    args[2] = codePaths;
                    args[3] = packageRecord.packageName;
                    args[4] = packageInfo.getLongVersionCode();
                    args[5] = 2;
                    args[6] = new VersionedPackage(packageInfo.packageName,
                            packageInfo.getLongVersionCode());
                    args[7] = null;
                    args[8] = null;
                    sharedLibraryInfo = (SharedLibraryInfo) constructor.invoke(args);
                } else if (DeviceInfo.isAtLeastO()) {
                    ReflectedConstructor constructor = SharedLibraryInfoRefO.constructor;
                    Object[] args = new Object[5];
                    args[0] = packageRecord.packageName;
                    args[1] = packageInfo.versionCode;
                    args[2] = 2;
                    args[3] = new VersionedPackage(packageInfo.packageName, packageInfo.versionCode);
                    args[4] = null;
                    sharedLibraryInfo = (SharedLibraryInfo) constructor.invoke(args);
                }

                if (sharedLibraryInfo != null) {
                    result.add(sharedLibraryInfo);
                }
            }
            return result;
        }
    }

    /**
     * Reconciles saved states after a restore. Each state takes the first matching case: a pending
     * cached copy is reinstalled from the cache directory, a package the system still has is
     * reinstalled for each of its users, and a by-reference install the system no longer has is
     * moved from the live maps into removedApps. The whole loop holds packageStates, and
     * installPackageImpl re-enters that lock.
     */
    public final void restoreApps(ArrayList appStates) {
        synchronized (packageStates) {
            for (PackageState state : (ArrayList<PackageState>) appStates) {
                String packageName = state.key;
                PackageManager pm = this.packageManager;
                int index = 0;
                PackageInfo packageInfo = PackageQuery.getPackageInfoAsUser(0, pm, packageName);

                // Bit 1 of maxRetries is set by installPackageImpl when it kept a cached copy of
                // an already-installed package and cleared after a full install.
                if ((state.maxRetries & 1L) != 0L) {
                    // reinstall from the cached copy kept at install time
                    String cachedPackageName = state.key;
                    ArrayList userIdList = state.listKeys(0);
                    int size = userIdList.size();
                    int[] userIds = new int[size];
                    for (int i = 0; i < userIdList.size(); i++) {
                        userIds[i] = (Integer) userIdList.get(i);
                    }
                    File dataRoot = CacheDirs.dataRoot;
                    File cachedDir = FileUtils.ensureDir(new File(FileUtils.ensureDir(
                            new File(CacheDirs.getBaseDir(), StringDecryptor.decrypt("", "")), false),
                            cachedPackageName + StringDecryptor.decrypt("", "")), false);
                    // Only the first user id is installed from the cache with session flag 1; with
                    // no users or no cache directory nothing is done for this state.
                    if (size != 0 && cachedDir.exists()) {
                        InstallSessionRequest request = new InstallSessionRequest(
                                userIds[0], 1, cachedPackageName, cachedDir.getAbsolutePath());
                        try {
                            installPackageImpl(request);
                        } catch (Exception e) {
                            StringDecryptor.decrypt("", "");
                            int logLevel = DebugFlags.level;
                            StringDecryptor.decrypt("", "");
                        }
                    }
                    continue;
                }
                // Reached only when no cached copy is pending and the system has the package.
                if (packageInfo != null) {
                    StringDecryptor.decrypt("", "");
                    int logLevel = DebugFlags.level;
                    ArrayList userIdList = state.listKeys(0);
                    int size = userIdList.size();
                    int[] userIds = new int[size];
                    for (int i = 0; i < userIdList.size(); i++) {
                        userIds[i] = (Integer) userIdList.get(i);
                    }
                    boolean installed = false;
                    for (; index < size; index++) {
                        int userId = userIds[index];
                        // The first user, and every user until an install succeeds, uses flag 2;
                        // once one succeeds and the package has a setting, later users use 66 (2
                        // plus 0x40), which only enables the existing state. Example: users [0,
                        // 10] where user 0 returns code 1 gives flags 2 then 66.
                        int flags = getPackageSetting(packageInfo.packageName) != null && installed ? 66 : 2;
                        String infoPackageName = packageInfo.packageName;
                        InstallSessionRequest request = new InstallSessionRequest(
                                userId, flags, infoPackageName, infoPackageName);
                        InstallResult installResult;
                        try {
                            installResult = installPackageImpl(request);
                        } catch (Exception e) {
                            StringDecryptor.decrypt("", "");
                            int failureLogLevel = DebugFlags.level;
                            String message = StringDecryptor.decrypt("", "");
                            // A thrown exception is turned into result -110, the same code
                            // installPackage returns on exceptions.
                            installResult = new InstallResult(-110, message);
                        }
                        if (installResult.code == 1) {
                            installed = true;
                        }
                    }
                    continue;
                }
                // Reached only when the system does not have the package and no cached copy is
                // pending; other states stay registered as they are.
                if (state.meta.isInstalledByReference()) {
                    packageStates.remove(state.key);
                    appsById.remove(state.appId);
                    removedApps.put(state.key, state);
                }
            }
        }
    }

    /**
     * Returns the record's state, or null when no record exists; a record can also carry a null
     * state.
     */
    public final PackageState findPackageSetting(String key) {
        synchronized (packageStates) {
            PackageRecord record = (PackageRecord) packageStates.get(key);
            if (record != null) {
                return record.packageState;
            }
            return null;
        }
    }

    @Override
    public final boolean isPackageEnabled(int userId, String packageName) {
        PackageState packageState = findPackageSetting(packageName);
        if (packageState == null) {
            return false;
        }

        ComponentFilter entry = packageState.getEntry(userId);
        if (entry == null) {
            return false;
        }

        return entry.enabled;
    }

    /**
     * Returns the uid composed from user i and the package's app id, or -1 when the package is
     * unknown or not enabled for that user.
     */
    public final int getPackageUid(int i, String key) {
        synchronized (packageStates) {
            PackageRecord packageRecord = (PackageRecord) packageStates.get(key);
            if (packageRecord != null) {
                PackageState packageState = packageRecord.packageState;
                if (packageState != null && packageState.getEntry(i).enabled) {
                    return UidUtils.composeUid(i, packageRecord.packageState.appId);
                }
            }
            return -1;
        }
    }

    @Override
    public final int getPackageUserId(int userId, String packageName) {
        if (!userManager.isUserValid(userId)) {
            return -1;
        }
        synchronized (packageStates) {
            PackageRecord packageRecord = (PackageRecord) packageStates.get(packageName);
            if (packageRecord != null) {
                PackageState packageState = packageRecord.packageState;
                if (packageState != null && packageState.getEntry(userId).enabled) {
                    int appId = packageRecord.packageState.appId;
                    int uid = UidUtils.getMyUid();
                    if (PackageRestrictions.isolatedUidPackages.contains(packageName)) {
                        uid = UidUtils.composeUid(userId, packageRecord.packageState.appId);
                    }
                    return uid;
                }
            }
            return -1;
        }
    }

    /**
     * Prefers the live record's state and falls back to removedApps. The state is returned only
     * when its entry for userId is enabled and not hidden, so uninstallPackage reports -2 for
     * hidden or disabled packages.
     */
    public final PackageState getInstalledPackageState(int userId, String packageName) {
        synchronized (packageStates) {
            PackageRecord packageRecord = (PackageRecord) packageStates.get(packageName);
            PackageState ps = (PackageState) removedApps.get(packageName);
            PackageState recordState;
            if (packageRecord != null && (recordState = packageRecord.packageState) != null) {
                ps = recordState;
            } else if (ps == null) {
                return null;
            }
            if (ps.getEntry(userId).enabled && !ps.getEntry(userId).hidden) {
                return ps;
            }
            return null;
        }
    }

    @Override
    public final boolean hasPackage(int flags, int userId, String authority) {
        return findProvider(authority, flags, userId, false) != null;
    }

    @Override
    public final ArrayList getPackageNamesForUser(int flags, int userId) {
        ArrayList arrayList = new ArrayList<>();
        synchronized (packageStates) {
            for (String key : (Set<String>) packageStates.keySet()) {
                if (userId == -1 || isPackageEnabled(userId, key)) {
                    arrayList.add(key);
                }
            }
            return arrayList;
        }
    }

    @Override
    public final List queryIntentActivities(int flags, int userId, Intent intent,
                                            String resolvedType) {
        List result;

        if (!userManager.isUserValid(userId)) {
            result = null;
        } else {
            int flags2 = addFlagsFor(flags, userId);

            ComponentName component = intent.getComponent();
            if (component == null && intent.getSelector() != null) {
                intent = intent.getSelector();
                component = intent.getComponent();
            }
            Intent effectiveIntent = intent;

            if (component != null) {
                ArrayList singleList = new ArrayList<>(1);
                ActivityInfo activityInfo = getActivityInfoForUser(component, flags2, userId);
                if (activityInfo != null) {
                    ResolveInfo resolveInfo = new ResolveInfo();
                    resolveInfo.activityInfo = activityInfo;
                    singleList.add(resolveInfo);
                }
                result = singleList;
            } else {
                synchronized (packageStates) {
                    String packageName = effectiveIntent.getPackage();
                    if (packageName == null) {
                        result = componentResolver.queryReceivers(flags2, userId, effectiveIntent,
                                resolvedType);
                    } else {
                        PackageRecord packageRecord = (PackageRecord) packageStates.get(packageName);
                        result = packageRecord != null
                                ? componentResolver.queryReceiversFor(effectiveIntent, resolvedType, flags2,
                                packageRecord.receivers, userId)
                                : Collections.emptyList();
                    }
                }
            }
        }

        return result;
    }

    @Override
    public final List queryIntentActivityList(int flags, int userId, Intent intent,
                                              String resolvedType) {
        try {
            // The package filter is read from the original intent before any selector swap, so a
            // selector changes what is matched but not which package is searched.
            String packageName = intent.getPackage();

            ComponentName component = intent.getComponent();
            if (component == null && intent.getSelector() != null) {
                intent = intent.getSelector();
                component = intent.getComponent();
            }
            Intent effectiveIntent = intent;

            // getActivityInfo behind queryActivityInfo checks the user and widens the flags; the
            // other branches pass the flags unchanged and do not check userId here.
            if (component != null) {
                ArrayList singleList = new ArrayList<>(1);
                ActivityInfo activityInfo = queryActivityInfo(component, flags, userId);
                if (activityInfo != null) {
                    ResolveInfo resolveInfo = new ResolveInfo();
                    resolveInfo.activityInfo = activityInfo;
                    singleList.add(resolveInfo);
                }
                return singleList;
            }

            synchronized (packageStates) {
                if (packageName == null) {
                    return componentResolver.queryActivities(flags, userId, effectiveIntent,
                            resolvedType);
                }

                PackageRecord packageRecord = (PackageRecord) packageStates.get(packageName);

                if (packageRecord != null) {
                    ArrayList activitiesList = componentResolver.queryActivitiesFor(
                            effectiveIntent, resolvedType, flags,
                            packageRecord.activities, userId);
                    // A null result from the resolver, or an unknown package, falls through to the
                    // empty list at the end.
                    if (activitiesList != null) {
                        return activitiesList;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionRethrower.rethrowUnchecked(e);
            throw null;
        }

        return Collections.emptyList();
    }

    @Override
    public final ResolveInfo resolveActivity(int flags, int userId, Intent intent, String resolvedType) {
        List list = queryIntentActivityList(flags, userId, intent, resolvedType);
        if (!ArrayUtils.isEmptyCollection(list)) {
            return (ResolveInfo) list.get(0);
        }
        return null;
    }

    /**
     * Service counterpart of the provider query: invalid users get an empty list, a selector
     * replaces an intent without a component, an explicit component gives at most one entry, and a
     * package filter limits results to that package's services.
     */
    public final List queryServices(Intent intent, String resolvedType, int flags, int userId) {
        if (!userManager.isUserValid(userId)) {
            return Collections.emptyList();
        }
        ComponentName component = intent.getComponent();
        if (component == null && intent.getSelector() != null) {
            intent = intent.getSelector();
            component = intent.getComponent();
        }
        Intent effectiveIntent = intent;

        if (component != null) {
            ArrayList singleList = new ArrayList<>(1);
            ServiceInfo serviceInfo = getServiceInfo(component, flags, userId);
            if (serviceInfo != null) {
                ResolveInfo resolveInfo = new ResolveInfo();
                resolveInfo.serviceInfo = serviceInfo;
                singleList.add(resolveInfo);
            }
            return singleList;
        }
        synchronized (packageStates) {
            String pkgName = effectiveIntent.getPackage();
            if (pkgName == null) {
                return componentResolver.queryServices(flags, userId, effectiveIntent, resolvedType);
            }
            PackageRecord packageRecord = (PackageRecord) packageStates.get(pkgName);
            if (packageRecord != null) {
                return componentResolver.queryServicesFor(effectiveIntent, resolvedType, flags,
                        packageRecord.services, userId);
            }
            return Collections.emptyList();
        }
    }

    @Override
    public final ArrayList queryIntentServices(int flags, int userId, Intent intent, String resolvedType) {
        Binder.getCallingUid();
        // Copies into a new ArrayList so the caller gets a list it can change even when
        // queryServices returns Collections.emptyList().
        return new ArrayList<>(queryServices(intent, resolvedType, flags, userId));
    }

    @Override
    public final ResolveInfo resolveServiceForUser(int flags, int userId, Intent intent, String resolvedType) {
        Binder.getCallingUid();
        if (userManager.isUserValid(userId)) {
            List list = queryServices(intent, resolvedType, flags, userId);
            if (list != null && list.size() >= 1) {
                return (ResolveInfo) list.get(0);
            }
        }
        return null;
    }

    /**
     * Runs on the handler thread, posted by init(Context). readyCondition is opened before the
     * receiver is registered and before hostPackage and requestedPermissions are filled, so
     * callers released by waitForReady can run while these steps are still in progress.
     */
    public final void init() {
        notifier.init();
        readyCondition.open();
        packageReceiver = new PackageChangeReceiver(this);

        IntentFilter pkgFilter = new IntentFilter();
        pkgFilter.addAction(StringDecryptor.decrypt("", ""));
        pkgFilter.addAction(StringDecryptor.decrypt("", ""));
        pkgFilter.addDataScheme(packageScheme);

        // From Android 14 on, a context-registered receiver needs an export flag;
        // RECEIVER_NOT_EXPORTED keeps other apps from sending to it.
        if (DeviceInfo.isAtLeastU()) {
            context.registerReceiver(packageReceiver, pkgFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(packageReceiver, pkgFilter);
        }

        String primaryCandidate = StringDecryptor.decrypt("", "");
        PackageInfo hostPackageInfo = PackageQuery.getPackageInfoAsUser(0, packageManager,
                primaryCandidate);

        // The second candidate is tried only when the first is not installed; if neither is,
        // hostPackage stays null and later installs record a null title.
        if (hostPackageInfo == null) {
            String fallbackCandidate = StringDecryptor.decrypt("", "");
            hostPackageInfo = PackageQuery.getPackageInfoAsUser(0, packageManager,
                    fallbackCandidate);
        }

        hostPackage = hostPackageInfo != null ? hostPackageInfo.packageName : null;
        // Cleared before refilling, so a repeated init() leaves only the permissions the host
        // currently requests; with flags 4096 the PackageInfo carries requestedPermissions.
        requestedPermissions.clear();

        String ownPackage = context.getPackageName();
        PackageInfo packageInfo = PackageQuery.getPackageInfoAsUser(4096,
                packageManager, ownPackage);

        if (packageInfo != null && !ArrayUtils.isEmptyArray(packageInfo.requestedPermissions)) {
            Collections.addAll(requestedPermissions, packageInfo.requestedPermissions);
        }
    }

    /**
     * Removes one user's data for a package after stopping its processes for user index. Companion
     * packages are handled by calling the provider at meta.installer with the package, user and
     * flag bits; others have two versioned data paths and a package directory under each of two
     * external roots deleted. Bit 1 of i also deletes a third external directory: uninstallPackage
     * and clearUserData set it, resetPackage clears it.
     */
    public static void deleteAppFiles(PackageState packageState, int index, String key, int i) {
        ProcessManager.get().stopPackage(-1, index, key, StringDecryptor.decrypt("", ""));

        PackageMeta meta = packageState.meta;
        if (meta.runsInCompanion) {
            String path = meta.installer;
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt("", ""), key);
            bundle.putInt(StringDecryptor.decrypt("", ""), index);
            bundle.putInt(StringDecryptor.decrypt("", ""), i);
            ProviderLauncher.callProvider(path, StringDecryptor.decrypt("", ""), bundle);
        } else {
            FileUtils.deletePath(CacheDirs.getVersionedFileAlt(index, key).getAbsolutePath());
            FileUtils.deletePath(CacheDirs.getVersionedFile(index, key).getAbsolutePath());

            File externalRoot = CacheDirs.externalRoot;
            String s1 = StringDecryptor.decrypt("", "");
            File file = new File(externalRoot, s1);
            String s2 = StringDecryptor.decrypt("", "");
            File file1 = new File(file, s2);
            String s3 = String.valueOf(index);
            File file2 = FileUtils.ensureDir(new File(file1, s3), false);
            String s4 = StringDecryptor.decrypt("", "");
            File file3 = FileUtils.ensureDir(new File(file2, s4), false);
            FileUtils.deletePath(FileUtils.ensureDir(new File(file3, key), false).getAbsolutePath());

            File externalRootAlt = CacheDirs.externalRootAlt;
            String s5 = StringDecryptor.decrypt("", "");
            File file4 = new File(externalRootAlt, s5);
            String s6 = StringDecryptor.decrypt("", "");
            File file5 = new File(file4, s6);
            String s7 = String.valueOf(index);
            File file6 = FileUtils.ensureDir(new File(file5, s7), false);
            String s8 = StringDecryptor.decrypt("", "");
            File file7 = FileUtils.ensureDir(new File(file6, s8), false);
            FileUtils.deletePath(FileUtils.ensureDir(new File(file7, key), false).getAbsolutePath());

            // Reached only when bit 1 of i is set, so resetPackage keeps this directory while
            // uninstall and clear remove it.
            if ((i & 1) != 0) {
                File externalRoot2 = CacheDirs.externalRoot;
                String s9 = StringDecryptor.decrypt("", "");
                File file8 = new File(externalRoot2, s9);
                String s10 = StringDecryptor.decrypt("", "");
                File file9 = new File(file8, s10);
                String s11 = String.valueOf(index);
                File obbDir = FileUtils.ensureDir(new File(file9, s11), false);
                FileUtils.deletePath(FileUtils.ensureDir(new File(obbDir, key), false).getAbsolutePath());
            }
        }
    }

    @Override
    public final int clearPackageCache(int userId, int flags, String packageName) {
        File dataRoot = CacheDirs.dataRoot;
        File userDir = CacheDirs.getVersionedFileAlt(userId, packageName);
        String s1 = StringDecryptor.decrypt("", "");
        FileUtils.deleteRecursively(FileUtils.ensureDir(new File(userDir, s1), false));
        File userDir2 = CacheDirs.getVersionedFileAlt(userId, packageName);
        String s2 = StringDecryptor.decrypt("", "");
        FileUtils.deleteRecursively(FileUtils.ensureDir(new File(userDir2, s2), false));

        File externalRoot = CacheDirs.externalRoot;
        String s3 = StringDecryptor.decrypt("", "");
        File file2 = new File(externalRoot, s3);
        String s4 = StringDecryptor.decrypt("", "");
        File file3 = new File(file2, s4);
        String s5 = String.valueOf(userId);
        File file4 = FileUtils.ensureDir(new File(file3, s5), false);
        String s6 = StringDecryptor.decrypt("", "");
        File file5 = FileUtils.ensureDir(new File(file4, s6), false);
        File file6 = FileUtils.ensureDir(new File(file5, packageName), false);
        String s7 = StringDecryptor.decrypt("", "");
        FileUtils.deleteRecursively(FileUtils.ensureDir(new File(file6, s7), false));

        File externalRoot2 = CacheDirs.externalRoot;
        String s8 = StringDecryptor.decrypt("", "");
        File file7 = new File(externalRoot2, s8);
        String s9 = StringDecryptor.decrypt("", "");
        File file8 = new File(file7, s9);
        String s10 = String.valueOf(userId);
        File file9 = FileUtils.ensureDir(new File(file8, s10), false);
        String s11 = StringDecryptor.decrypt("", "");
        File file10 = FileUtils.ensureDir(new File(file9, s11), false);
        File file11 = FileUtils.ensureDir(new File(file10, packageName), false);
        String s12 = StringDecryptor.decrypt("", "");
        FileUtils.deleteRecursively(FileUtils.ensureDir(new File(file11, s12), false));
        return 1;
    }

    @Override
    public final Map getPackageExtras(int version, String key) {
        return ComponentKeys.buildComponentMap(version, key);
    }

    @Override
    public final void setPackagePriority(String str, int i, String str3) {
        PackageState findPackageSetting = getPackageSetting(str);
        if (findPackageSetting != null && findPackageSetting.priority != i) {
            findPackageSetting.priority = i;
            if (!handler.hasMessages(14)) {
                handler.sendEmptyMessageDelayed(14, 1000L);
            }
        }
    }

    @Override
    public final void registerObserver(PackageObserver watcher) {
        try {
            callbacks.register(watcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls each listener on the caller's thread while holding the listeners monitor. The event
     * values sent here are 2050 after an install, 8 after uninstall or clear, and 64 after a
     * reset.
     */
    public final void notifyObservers(int flags, int userId, String packageName) {
        synchronized (listeners) {
            for (PackageListener listener : (ArrayList<PackageListener>) listeners) {
                listener.onPackageEvent(flags, userId, packageName);
            }
        }
    }

    @Override
    public final int installPackage(int userId, String packageName, int flag, ParcelFileDescriptor[] descriptors) {
        try {
            InstallResult installResult = installPackageImpl(
                    new InstallSessionRequest(userId, flag, packageName, descriptors));
            if (installResult.code != 1) {
                StringDecryptor.decrypt("", "");
                StringDecryptor.decrypt("", "");
                int logLevel = DebugFlags.level;
            }
            return installResult.code;
        } catch (Exception e) {
            StringDecryptor.decrypt("", "");
            int logLevel = DebugFlags.level;
            return -110;
        }
    }

    /**
     * Session flag bits: 1 stages files from descriptors or a source path, 2 forces a reinstall of
     * the same version, 4 selects the external storage path, 0x40 only enables an existing package
     * for userId, and 0x80 stops the reinstall path with -123. Results: 1 success, -2 source or
     * parse failure, -1 already installed at that version, -100003 cached copy recorded, -115
     * blocked package, -123 for bit 0x80.
     */
    public final InstallResult installPackageImpl(InstallSessionRequest sessionRequest)
            throws RemoteException, IOException, IllegalAccessException,
            InvocationTargetException, CodedException, ReflectionException {

        String source = sessionRequest.installerPackage;
        ParcelFileDescriptor[] descriptors = sessionRequest.fileDescriptors;
        int userId = sessionRequest.userId;
        int sessionFlags = sessionRequest.sessionFlags;

        boolean fromFileDescriptors = (sessionFlags & 1) != 0;
        boolean grantPermissions = (sessionFlags & 2) != 0;
        boolean externalStorage = (sessionFlags & 4) != 0;
        boolean byPackage = (sessionFlags & 0x40) != 0;
        boolean trusted = (sessionFlags & 0x80) != 0;
        int sdkInt = Build.VERSION.SDK_INT;

        String packageName;
        PackageState packageState;
        // The 0x40 path skips parsing and registration; an unknown package gives -2, otherwise
        // control goes straight to enabling the user and sending notifications.
        if (byPackage) {
            packageState = getPackageSetting(source);
            if (packageState == null) {
                String message = StringDecryptor.decrypt("", "");
                return new InstallResult(-2, message);
            }
            packageName = packageState.key;
        } else {
            // loadHelper collects the parsed name, source dir, version, split and privilege flags,
            // either from the staging code below or from loadPackage(source).
            PackageLoadHelper loadHelper = new PackageLoadHelper(this, sessionFlags);

            InstallResult failure;
            if (fromFileDescriptors) {
                String parsedPackageName = sessionRequest.packageName;
                PackageInstallerService installer = this.sessionStore;
                int attempt = 0;

                while (true) {
                    // nextInt(2147483646) yields 0 to 2147483645, so session ids run from 1 to
                    // 2147483646. An id already in usedSessionIds is retried; ids are marked used
                    // here and not released.
                    int sessionId = installer.random.nextInt(2147483646) + 1;
                    if (!installer.usedSessionIds.get(sessionId, false)) {
                        installer.usedSessionIds.put(sessionId, true);

                        File dataRoot = CacheDirs.dataRoot;
                        File baseDir = CacheDirs.getBaseDir();
                        String sessionsDirName = StringDecryptor.decrypt("", "");
                        File sessionsDir = FileUtils.ensureDir(new File(baseDir, sessionsDirName), false);
                        String sessionDirName = StringBuilderUtils.build("", "",
                                new StringBuilder().append(StringDecryptor.decrypt("", "")).append(sessionId));
                        // Staging directory named from a prefix plus the session id, under the
                        // sessions directory of the base dir.
                        File stagingDir = new File(sessionsDir, sessionDirName);
                        if (!stagingDir.exists()) {
                            stagingDir.mkdirs();
                        }

                        try {
                            boolean parsed;
                            // Descriptors are copied into staging first and the package name is
                            // read from the copies; a null name counts as not parsed and lets the
                            // source path below be tried.
                            if (!ArrayUtils.isEmptyArray(descriptors)) {
                                ApkFileUtils.copyDescriptorsToFiles(descriptors, stagingDir);
                                parsedPackageName = ApkFileUtils.findPackageName(this.packageManager,
                                        stagingDir);
                                parsed = parsedPackageName != null;
                            } else {
                                parsed = false;
                            }

                            if (!parsed && source != null) {
                                File sourceFile = new File(source);

                                // In extended mode the fresh staging dir is dropped and the source
                                // directory itself (or the parent of a source file) is used.
                                // stagingDir then names that directory, so the finally block below
                                // deletes it once its contents have been copied.
                                if (loadHelper.isExtended) {
                                    FileUtils.deleteRecursively(stagingDir);
                                    stagingDir = !sourceFile.isDirectory() ? sourceFile.getParentFile() : sourceFile;
                                } else {
                                    boolean moved;
                                    // A source that is not an existing path is taken as a package
                                    // name known to the system; the parent of its base APK
                                    // directory is used and handed to FileUtils.moveFile below. A
                                    // name the system does not know ends with -2.
                                    if (!sourceFile.exists()) {
                                        PackageInfo sourceInfo = PackageQuery.getPackageInfoAsUser(1088,
                                                this.packageManager, source);
                                        if (sourceInfo == null) {
                                            String message = StringDecryptor.decrypt("", "");
                                            failure = new InstallResult(-2, message);
                                            break;
                                        }
                                        String sourceDir = sourceInfo.applicationInfo.sourceDir;
                                        sourceFile = new File(sourceDir).getParentFile();
                                        moved = false;
                                    } else {
                                        // A source directory is copied into staging; a single
                                        // source file is renamed into staging under a fixed name.
                                        // moveFile runs only when neither of these succeeded.
                                        moved = sourceFile.isDirectory() && FileUtils.copyInto(sourceFile, stagingDir);
                                        if (sourceFile.isFile()) {
                                            String name = StringDecryptor.decrypt("", "");
                                            File file = new File(stagingDir, name);
                                            if (sourceFile.isFile() && !file.isDirectory() && sourceFile.renameTo(file)) {
                                                moved = true;
                                            }
                                        }
                                    }

                                    if (!moved) {
                                        FileUtils.moveFile(sourceFile, stagingDir);
                                    }
                                }

                                parsedPackageName = ApkFileUtils.findPackageName(
                                        this.packageManager, stagingDir);
                            }

                            // No package name from either route gives -2; break leaves the loop
                            // after the finally block has run.
                            if (parsedPackageName == null) {
                                String message = StringDecryptor.decrypt("", "");
                                failure = new InstallResult(-2, message);
                                break;
                            }

                            File installDir;
                            // Only extended installs of packages in cachedInstallPackages keep a
                            // copy in the cache directory, emptied first so no files from an older
                            // copy remain. A successful copy sets loadHelper.cached; a failed copy
                            // or any exception falls back to the named install directory.
                            if (loadHelper.isExtended
                                    && PackageRestrictions.cachedInstallPackages.contains(parsedPackageName)) {
                                // keep a copy that survives a later restore
                                try {
                                    File base = CacheDirs.getBaseDir();
                                    String name = StringDecryptor.decrypt("", "");
                                    File cacheRoot = FileUtils.ensureDir(new File(base, name), false);
                                    String cacheName = parsedPackageName + StringDecryptor.decrypt("", "");
                                    installDir = FileUtils.ensureDir(new File(cacheRoot, cacheName), false);
                                    if (installDir.exists()) {
                                        FileUtils.deleteRecursively(installDir);
                                    }
                                    if (!installDir.exists()) {
                                        installDir.mkdirs();
                                    }
                                    if (FileUtils.copyInto(stagingDir, installDir)) {
                                        loadHelper.cached = true;
                                    } else {
                                        FileUtils.deleteRecursively(installDir);
                                        installDir = null;
                                    }
                                } catch (Exception e) {
                                    installDir = null;
                                }
                            } else {
                                installDir = null;
                            }

                            // Default install location is the package's named directory; if the
                            // staging contents cannot be copied there the result is -2.
                            if (installDir == null) {
                                installDir = CacheDirs.getNamedDir(parsedPackageName);
                                if (!FileUtils.copyInto(stagingDir, installDir)) {
                                    String message = StringDecryptor.decrypt("", "");
                                    failure = new InstallResult(-2, message);
                                    break;
                                }
                            }

                            // The package is parsed from its install location, not from staging,
                            // so the paths read into loadHelper point at the kept files.
                            Object packageLite = PackageParserHelper.parsePackageLite(installDir);
                            if (packageLite == null) {
                                String message = StringDecryptor.decrypt("", "");
                                failure = new InstallResult(-2, message);
                                break;
                            }

                            loadHelper.isPrivileged = SessionParamsReflector.getBooleanFlag(packageLite);
                            loadHelper.packageName = SessionParamsReflector.getPackageName(packageLite);
                            loadHelper.sourceDir = SessionParamsReflector.getBaseCodePath(packageLite);
                            loadHelper.versionCode = SessionParamsReflector.getVersionCode(packageLite);

                            String[] splitCodePaths = SessionParamsReflector.getSplitCodePaths(packageLite);
                            // hasSplits is set only when at least one split code path exists.
                            if (splitCodePaths != null && splitCodePaths.length > 0) {
                                loadHelper.hasSplits = true;
                            }
                        } finally {
                            // Runs on success, on every break and on exceptions, so the staging
                            // directory does not outlive the call.
                            FileUtils.deleteRecursively(stagingDir);
                        }

                        failure = null;
                        break;
                    }

                    // The check comes after attempt is read, so 33 collisions in a row (attempts 0
                    // through 32) end in IllegalStateException.
                    int nextAttempt = attempt + 1;
                    if (attempt >= 32) {
                        String message = StringDecryptor.decrypt("", "");
                        throw new IllegalStateException(message);
                    }
                    attempt = nextAttempt;
                }
            } else {
                failure = loadHelper.loadPackage(source);
            }

            if (failure != null) {
                return failure;
            }

            int projectVersion = loadHelper.versionCode;
            packageName = loadHelper.packageName;
            String sourceDir = loadHelper.sourceDir;
            boolean hasSplits = loadHelper.hasSplits;
            boolean isPrivileged = loadHelper.isPrivileged;
            String[] splitSourceDirs = loadHelper.splitSourceDirs;

            packageState = getPackageSetting(packageName);

            boolean isVersionUpdated;
            // An existing package is rejected with -1 when it is already enabled for this user,
            // bit 2 is clear and the parsed version is not newer. Example: version 5 enabled for
            // user 0; installing version 5 again without bit 2 gives -1, version 6 reinstalls, and
            // a first install of version 5 for user 10 skips the rebuild and only enables user 10.
            if (packageState != null) {
                boolean isUserEnabled = packageState.getEntry(userId).enabled;
                isVersionUpdated = projectVersion > packageState.versionCode;
                if (isUserEnabled && !grantPermissions && !isVersionUpdated) {
                    String message = StringDecryptor.decrypt("", "");
                    return new InstallResult(-1, message);
                }
            } else {
                isVersionUpdated = false;
            }

            // An existing package whose copy went to the cache is not rebuilt now: bit 1 of
            // maxRetries is set and saved, and restoreApps later installs from that cache.
            if (packageState != null && loadHelper.cached) {
                packageState.maxRetries = (int) (packageState.maxRetries | 1L);
                this.notifier.sync();
                String message = StringDecryptor.decrypt("", "");
                return new InstallResult(-100003, message);
            }

            // Full build for a new package, a forced reinstall or a newer version; running
            // processes of the package are stopped for all users first.
            if (packageState == null || grantPermissions || isVersionUpdated) {
                ProcessManager.get().stopPackage(-1, -1, packageName, StringDecryptor.decrypt("", ""));

                boolean specialAbi = TextUtils.equals(packageName, StringDecryptor.decrypt("", ""))
                        && ProcessBitness.is64Bit();
                Context holderContext = this.context;
                AppInfoHolder appInfoHolder = new AppInfoHolder(packageName, sourceDir,
                        hasSplits, fromFileDescriptors, specialAbi, isPrivileged, holderContext);

                ResolvedPackage resolvedApps = appInfoHolder.resolveInfo();
                String installerPackage;
                if (TextUtils.isEmpty(null)) {
                    // The installer value is the host package name for ordinary installs and a
                    // ProviderLauncher token when the external storage bit is set or resolveInfo
                    // reports a system app; it is also stored as appInfoHolder.primaryAbi.
                    if (!externalStorage && !resolvedApps.isSystem) {
                        installerPackage = this.context.getPackageName();
                    } else {
                        installerPackage = ProviderLauncher.buildPackageToken(this.context);
                    }
                    appInfoHolder.primaryAbi = installerPackage;
                } else {
                    installerPackage = null;
                }

                if (fromFileDescriptors && (externalStorage || resolvedApps.isSystem)
                        && !TextUtils.isEmpty(installerPackage)) {
                    PackageQuery.getApplicationInfoAsUser(this.packageManager, installerPackage);
                }

                // These two refusals come after the package's processes were stopped but before
                // any map is changed, so the previous registration, if any, stays as it was.
                if (fromFileDescriptors && PackageRestrictions.blockedExternalPackages.contains(packageName)) {
                    String message = StringDecryptor.decrypt("", "");
                    return new InstallResult(-115, message);
                }

                if (trusted) {
                    String message = StringDecryptor.decrypt("", "");
                    return new InstallResult(-123, message);
                }

                String primaryPackage = resolvedApps.primary;
                boolean canInstallSystemPackages = externalStorage || resolvedApps.isSystem;

                // When appInfoHolder reports 64-bit, native binaries for the primary ABI are
                // copied into a lib subdirectory of the named directory, whose ABI folder follows
                // the process bitness. The copy is skipped when the reflected method is not
                // available.
                if (appInfoHolder.is64Bit) {
                    if (canInstallSystemPackages) {
                        File dataRoot = CacheDirs.dataRoot;
                        File namedDir = CacheDirs.getNamedDir(packageName);
                        String libName = StringDecryptor.decrypt("", "");
                        File libRoot = FileUtils.ensureDir(new File(namedDir, libName), false);
                        String abiName32 = StringDecryptor.decrypt("", "");
                        String abiName = ProcessBitness.is64Bit() ? StringDecryptor.decrypt("", "") : abiName32;
                        File libDir = FileUtils.ensureDir(new File(libRoot, abiName), true);
                        Object nativeHandle = appInfoHolder.nativeHandle;
                        ReflectiveMethodCaller copyNativeBinaries = NativeLibraryHelperRef.copyNativeBinariesRef;
                        if (copyNativeBinaries != null) {
                            copyNativeBinaries.invoke(new Object[]{nativeHandle, libDir, primaryPackage});
                        }
                    } else {
                        File dataRoot = CacheDirs.dataRoot;
                        File namedDir = CacheDirs.getNamedDir(packageName);
                        String libName = StringDecryptor.decrypt("", "");
                        File libRoot = FileUtils.ensureDir(new File(namedDir, libName), false);
                        String abiName32 = StringDecryptor.decrypt("", "");
                        String abiName = ProcessBitness.is64Bit() ? StringDecryptor.decrypt("", "") : abiName32;
                        File libDir = FileUtils.ensureDir(new File(libRoot, abiName), true);
                        Object nativeHandle = appInfoHolder.nativeHandle;
                        ReflectiveMethodCaller copyNativeBinaries = NativeLibraryHelperRef.copyNativeBinariesRef;
                        if (copyNativeBinaries != null) {
                            copyNativeBinaries.invoke(new Object[]{nativeHandle, libDir, primaryPackage});
                        }
                    }
                }

                // abiList holds the primary ABI alone, or primary and secondary when a secondary
                // exists; the secondary's binaries are copied the same way.
                String[] abiList;
                if (TextUtils.isEmpty(resolvedApps.secondary)) {
                    abiList = new String[]{resolvedApps.primary};
                } else {
                    String secondaryPackage = resolvedApps.secondary;
                    boolean canInstallSecondary = externalStorage || resolvedApps.isSystem;

                    if (appInfoHolder.is64Bit) {
                        if (canInstallSecondary) {
                            File dataRoot = CacheDirs.dataRoot;
                            File namedDir = CacheDirs.getNamedDir(packageName);
                            String libName = StringDecryptor.decrypt("", "");
                            File libRoot = FileUtils.ensureDir(new File(namedDir, libName), false);
                            String abiName32 = StringDecryptor.decrypt("", "");
                            String abiName = ProcessBitness.is64Bit() ? StringDecryptor.decrypt("", "") : abiName32;
                            File libDir = FileUtils.ensureDir(new File(libRoot, abiName), true);
                            Object nativeHandle = appInfoHolder.nativeHandle;
                            ReflectiveMethodCaller copyNativeBinaries = NativeLibraryHelperRef.copyNativeBinariesRef;
                            if (copyNativeBinaries != null) {
                                copyNativeBinaries.invoke(new Object[]{nativeHandle, libDir, secondaryPackage});
                            }
                        } else {
                            File dataRoot = CacheDirs.dataRoot;
                            File namedDir = CacheDirs.getNamedDir(packageName);
                            String libName = StringDecryptor.decrypt("", "");
                            File libRoot = FileUtils.ensureDir(new File(namedDir, libName), false);
                            String abiName32 = StringDecryptor.decrypt("", "");
                            String abiName = ProcessBitness.is64Bit() ? StringDecryptor.decrypt("", "") : abiName32;
                            File libDir = FileUtils.ensureDir(new File(libRoot, abiName), true);
                            Object nativeHandle = appInfoHolder.nativeHandle;
                            ReflectiveMethodCaller copyNativeBinaries = NativeLibraryHelperRef.copyNativeBinariesRef;
                            if (copyNativeBinaries != null) {
                                copyNativeBinaries.invoke(new Object[]{nativeHandle, libDir, secondaryPackage});
                            }
                        }
                    }

                    abiList = new String[]{resolvedApps.primary, resolvedApps.secondary};
                }

                // An update keeps the package's existing app id so uids composed from it stay the
                // same; only new packages draw from idCounter.
                int appId = packageState != null ? packageState.appId : this.idCounter.counter.incrementAndGet();
                boolean isSystem = resolvedApps.isSystem;
                boolean resolvedPrivileged = resolvedApps.isPrivileged;
                boolean preferPrimary = resolvedApps.preferPrimary;

                PackageMeta meta = new PackageMeta(userId, projectVersion, appId, sdkInt,
                        fromFileDescriptors, hasSplits, isSystem, resolvedPrivileged, preferPrimary,
                        packageName, installerPackage, sourceDir, splitSourceDirs, abiList);
                Context loaderContext = this.context;
                PackageLoader loader = new PackageLoader(loaderContext, meta);

                // On update the old record's components are removed from the resolver, and the new
                // state is built with the old per-user entries, so enabled users and component
                // filters carry over.
                if (packageState == null) {
                    packageState = new PackageState(packageName, appId, sourceDir, meta);
                } else {
                    this.componentResolver.removeRecord(packageState.callback);
                    SparseArray entries = packageState.entries;
                    packageState = new PackageState(packageName, appId, sourceDir, meta, entries);
                }

                // The state and the loader's record point at each other here; later lookups reach
                // the loader through packageStates and the state through record.packageState.
                packageState.meta.runsInCompanion = resolvedApps.isSystem;
                packageState.versionCode = projectVersion;
                PackageRecord record = loader.record;
                packageState.callback = record;
                record.packageState = packageState;
                record.applicationInfo = loader.getApplicationInfo(0, userId);
                packageState.sharedUserId = loader.sharedUserId;
                // Descriptor installs get a fixed title; others get hostPackage. getInstallSource
                // returns this value.
                packageState.title = fromFileDescriptors ? StringDecryptor.decrypt("", "") : hostPackage;

                String markerName = StringDecryptor.decrypt("", "");
                boolean markerExists;
                // The marker file is looked for in the native library dir when
                // loader.config.ready, otherwise in the package's named directory; finding it sets
                // bit 1 of retryCount.
                if (loader.config.ready) {
                    String nativeLibDir = loader.getNativeLibDir(loader.getPackageInfoFor(0, loader.packageName));
                    if (!TextUtils.isEmpty(nativeLibDir) && !TextUtils.isEmpty(markerName)) {
                        String markerPath = StringUtils.newStringBuilder(nativeLibDir)
                                .append(StringDecryptor.decrypt("", "")).append(markerName).toString();
                        markerExists = new File(markerPath).exists();
                    } else {
                        markerExists = false;
                    }
                } else {
                    markerExists = FileUtils.hasFile(CacheDirs.getNamedDir(loader.packageName), markerName);
                }

                if (markerExists) {
                    packageState.retryCount = (int) (packageState.retryCount | 1L);
                }

                // A full install supersedes any pending cached copy, so bit 1 of maxRetries is
                // cleared.
                packageState.maxRetries = (int) (packageState.maxRetries & ~1L);

                // All five structures change under one lock, so readers holding packageStates see
                // the package either fully registered or not at all; the package is also taken out
                // of removedApps.
                synchronized (this.packageStates) {
                    this.packageStates.put(packageName, packageState.callback);
                    this.appsById.put(appId, packageState);
                    this.removedApps.remove(packageName);
                    this.componentResolver.addRecord(packageState.callback);
                    this.permissionRegistry.addPermissions(packageState.callback);
                }
            }
        }

        synchronized (this.packageStates) {
            // Every successful path ends here: the user is enabled and the settings synced under
            // the lock.
            packageState.editEntry(userId).enabled = true;
            this.notifier.sync();
        }

        notifyObservers(2050, userId, packageName);

        String installMessage = StringDecryptor.decrypt("", "");
        // Walks observers from the last index down to 0. Each gets a one-way transaction with code
        // 1 and a parcel of interface token, package name, 1, message, 0 and userId;
        // notifyPackageChange uses code 2 and leaves out the 0, so receivers must read each layout
        // by its code.
        int count = this.callbacks.beginBroadcast();
        while (true) {
            int index = count - 1;
            if (count <= 0) {
                break;
            }
            PackageObserverProxy observer = (PackageObserverProxy) this.callbacks.getBroadcastItem(index);
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken(StringDecryptor.decrypt("", ""));
                parcel.writeString(packageName);
                parcel.writeInt(1);
                parcel.writeString(installMessage);
                parcel.writeInt(0);
                parcel.writeInt(userId);
                observer.remote.transact(1, parcel, null, 1);
            } catch (RemoteException e) {
                // a dead observer is dropped by the list; the others are still told
            } finally {
                parcel.recycle();
            }
            count = index;
        }
        this.callbacks.finishBroadcast();

        String action = StringDecryptor.decrypt("", "");
        // The package name becomes the scheme-specific part of a URI with packageScheme, the
        // scheme the receiver filter in init() listens for.
        Uri packageUri = Uri.fromParts(packageScheme, packageName, null);
        Intent intent = new Intent(action, packageUri);
        ProcessManager.get().sendBroadcast(protectedActions, intent, userId);

        InstallEventReporter.holder.get();

        Bundle bundle = new Bundle();
        // The host provider bundle uses type 1 for installs; notifyPackageChange sends 2 with the
        // same keys.
        bundle.putInt(StringDecryptor.decrypt("", ""), 1);
        bundle.putString(StringDecryptor.decrypt("", ""), packageName);
        bundle.putInt(StringDecryptor.decrypt("", ""), 1);
        bundle.putString(StringDecryptor.decrypt("", ""), installMessage);
        bundle.putInt(StringDecryptor.decrypt("", ""), userId);
        bundle.putParcelable(StringDecryptor.decrypt("", ""), null);

        String method = StringDecryptor.decrypt("", "");
        Context hostContext = ProcessHost.getInstance().context;
        String hostPackageName = hostContext.getPackageName();
        String authority = ComponentKeys.authority;
        // Authority is the host package name, a separator and ComponentKeys.authority; a failed
        // provider call does not change the install result.
        String providerUri = StringUtils.newStringBuilder(hostPackageName)
                .append(StringDecryptor.decrypt("", "")).append(ComponentKeys.authority).toString();
        ProviderCallClient client = new ProviderCallClient(hostContext, providerUri, false);
        try {
            client.call(method, null, bundle);
        } catch (Exception e) {
            // notification is best effort
        }

        String message = StringDecryptor.decrypt("", "");
        return new InstallResult(1, message);
    }

    @Override
    public final void postTask(int userId, int event, int extra, String packageName) {
        // Only event 1 triggers work: a reinstall posted to the handler thread, so it runs after
        // work already queued there and not on the caller's thread.
        if (event != 1) {
            return;
        }
        handler.post(() -> notifyPackageUpdate(this, userId, packageName));
    }

    public final void addCallback(PackageListener callback) {
        // Adds a listener once; a second add of the same object changes nothing.
        synchronized (listeners) {
            if (!listeners.contains(callback)) {
                listeners.add(callback);
            }
        }
    }

    /**
     * Static bridge used by the lambda in postTask.
     */
    public static void notifyPackageUpdate(PackageService service, int i, String str) {
        service.notifyPackageUpdate(i, str);
    }

    public static PackageService getInstance() {
        return (PackageService) instanceHolder.get();
    }

    /**
     * Does not lock packageStates itself; clearUserData and uninstallPackage call it while holding
     * that lock. It drops the package from appsById, removedApps, the resolver, the permission
     * registry (entries whose owner is this record) and packageStates, then either asks the
     * companion provider at meta.installer to clean up or deletes the named install directory.
     */
    public final void removeApp(PackageState appState, int userId, String str3, int flags) {
        appsById.remove(appState.appId);
        removedApps.remove(str3);
        PackageRecord packageRecord = appState.callback;
        if (packageRecord != null) {
            componentResolver.removeRecord(packageRecord);
            permissionRegistry.permissionsByName.values().removeIf(entry -> entry.owner == packageRecord);
        }
        packageStates.remove(str3);
        PackageMeta meta = appState.meta;
        if (meta.runsInCompanion) {
            String host = meta.installer;
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt("", ""), str3);
            bundle.putInt(StringDecryptor.decrypt("", ""), userId);
            bundle.putInt(StringDecryptor.decrypt("", ""), flags);
            ProviderLauncher.callProvider(host, StringDecryptor.decrypt("", ""), bundle);
        } else {
            FileUtils.deleteRecursively(CacheDirs.getNamedDir(str3));
        }
    }

    /**
     * Sorts by higher initOrder first. Example: initOrder 5 against 2 returns -1, so 5 comes
     * first; equal values return 0 and keep their relative order under a stable sort.
     */
    public static int compare(ProviderInfo info, ProviderInfo providerInfo) {
        int i = info.initOrder;
        int i2 = providerInfo.initOrder;
        if (i > i2) {
            return -1;
        }
        return i < i2 ? 1 : 0;
    }

    @Override
    public final Bundle getPackageProperties(int i, int i2, String packageName) {
        Bundle bundle = new Bundle();
        PackageState packageSetting = getPackageSetting(packageName);
        if (packageSetting != null) {
            bundle.putBoolean(StringDecryptor.decrypt("", ""), packageSetting.meta.runsInCompanion);
            bundle.putStringArray(StringDecryptor.decrypt("", ""), packageSetting.meta.abis);
            bundle.putBoolean(StringDecryptor.decrypt("", ""), packageSetting.meta.isInstalledByReference());
            bundle.putInt(StringDecryptor.decrypt("", ""), packageSetting.meta.version);
            String title = packageSetting.title;
            if (!TextUtils.isEmpty(title)) {
                bundle.putString(StringDecryptor.decrypt("", ""), title);
            }
        }
        return bundle;
    }

    public final List getComponentList(ComponentName componentName, int i) {
        // A null component or a package not enabled for user i gives an immutable empty list; an
        // enabled package without components gives a new empty ArrayList; otherwise a copy of the
        // loader's list, so callers never hold the loader's own list.
        if (componentName != null && isPackageEnabled(i, componentName.getPackageName())) {
            synchronized (packageStates) {
                PackageRecord packageRecord = (PackageRecord) packageStates.get(
                        componentName.getPackageName());
                if (packageRecord != null) {
                    PackageLoader packageLoader = packageRecord.owner;
                    if (packageLoader != null) {
                        List componentsFor = packageLoader.getComponentsFor(componentName);
                        if (!ArrayUtils.isEmptyCollection(componentsFor)) {
                            return new ArrayList<>(componentsFor);
                        }
                    }
                }
            }
            return new ArrayList<>(0);
        }
        return Collections.emptyList();
    }

    @Override
    public final boolean isPackageInstalled(int userId, String packageName) {
        if (!userManager.isUserValid(userId)) {
            return false;
        }
        synchronized (packageStates) {
            PackageRecord packageRecord = (PackageRecord) packageStates.get(packageName);
            if (packageRecord != null) {
                PackageState packageState = packageRecord.packageState;
                if (packageState != null && packageState.getEntry(userId).enabled) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public final void setComponentEnabled(ComponentName componentName, int newState, int flags, int userId) {
        String packageName = componentName.getPackageName();
        String className = componentName.getClassName();
        PackageState packageSetting = getPackageSetting(packageName);
        if (packageSetting == null) {
            return;
        }
        if (newState != 0) {
            boolean z = false;
            if (newState != 1) {
                if (newState != 2) {
                    StringDecryptor.decrypt("", "");
                    int logLevel = DebugFlags.level;
                    return;
                }
                ComponentFilter packageEntry = packageSetting.editEntry(userId);
                if (packageEntry.excludedComponents == null) {
                    packageEntry.excludedComponents = new HashSet<>(1);
                }
                HashSet included = packageEntry.includedComponents;
                boolean removed = included != null ? included.remove(className) : z;
                // removed is computed before add, and the non-short-circuit | keeps both results;
                // nothing is scheduled when neither set changed. Example: a class listed as
                // excluded and set to 1 leaves excluded (true) and joins included (true), so a
                // save is scheduled.
                if (!(packageEntry.excludedComponents.add(className) | removed)) {
                    return;
                }
            } else {
                ComponentFilter packageEntry = packageSetting.editEntry(userId);
                if (packageEntry.includedComponents == null) {
                    packageEntry.includedComponents = new HashSet<>(1);
                }
                HashSet excluded = packageEntry.excludedComponents;
                boolean removed = excluded != null ? excluded.remove(className) : z;
                if (!(packageEntry.includedComponents.add(className) | removed)) {
                    return;
                }
            }
        } else {
            // back to the state the package declares
            ComponentFilter packageEntry = packageSetting.editEntry(userId);
            packageEntry.includedComponents.remove(className);
            packageEntry.excludedComponents.remove(className);
        }
        // Any change schedules message 14 with a one-second delay unless one is already pending.
        synchronized (packageStates) {
            if (!handler.hasMessages(14)) {
                handler.sendEmptyMessageDelayed(14, 1000L);
            }
        }
    }

    @Override
    public final ActivityInfo getActivityInfoForUser(ComponentName componentName, int flags,
                                                     int userId) {
        if (!userManager.isUserValid(userId)) {
            return null;
        }
        int addedFlags = addFlagsFor(flags, userId);
        synchronized (packageStates) {
            PackageRecord packageRecord = (PackageRecord) packageStates.get(componentName.getPackageName());
            if (packageRecord != null && packageRecord.packageState.getEntry(userId).enabled) {
                ActivityEntry activityInfoEntry = componentResolver.findReceiver(componentName);
                if (activityInfoEntry != null) {
                    PackageLoader packageLoader = activityInfoEntry.record.owner;
                    packageRecord.packageState.getEntry(userId);
                    ActivityInfo activityInfo = new ActivityInfo(activityInfoEntry.info);
                    if ((addedFlags & 0x80) != 0) {
                        Bundle metaData = activityInfoEntry.metaData;
                        if (metaData != null) {
                            activityInfo.metaData = metaData;
                        }
                    }
                    activityInfo.applicationInfo = packageLoader.fillApplicationInfo(
                            activityInfoEntry.info.applicationInfo, addedFlags, userId);
                    return activityInfo;
                }
            }
            return null;
        }
    }

    @Override
    public final ActivityInfo queryActivityInfo(ComponentName componentName, int flags,
                                                int userId) {
        try {
            // Checked exceptions from getActivityInfo go through
            // ExceptionRethrower.rethrowUnchecked.
            return getActivityInfo(componentName, flags, userId);
        } catch (Exception exception8) {
            ExceptionRethrower.rethrowUnchecked(exception8);
            throw null;
        }
    }

    /**
     * Removes a package for every user id listed for it: each user is disabled, its filters
     * cleared, its files deleted with bit 1 set, the package unregistered through removeApp, and
     * observers and listeners told. A package with no listed users is left untouched and nothing
     * is synced.
     */
    public final void clearUserData(String packageName) throws RemoteException {
        PackageState packageState = getPackageSetting(packageName);
        if (packageState == null) {
            return;
        }

        int[] userIdsForPackage = getUserIdsForPackage(packageName);
        if (userIdsForPackage.length != 0) {
            synchronized (packageStates) {
                int flags = 0;
                for (int userId : userIdsForPackage) {
                    packageState.editEntry(userId).enabled = false;
                    ComponentFilter entry = packageState.editEntry(userId);
                    entry.excludedComponents.clear();
                    entry.includedComponents.clear();
                    flags |= 1;
                    deleteAppFiles(packageState, userId, packageName, flags);
                    removeApp(packageState, userId, packageName, flags);
                    notifyPackageChange(userId, packageName, StringDecryptor.decrypt("", ""));
                    notifyObservers(8, userId, packageName);
                }
            }
            notifier.sync();
        }
    }

    /**
     * Disables userId and clears its filters, then looks for any user still enabled. If one
     * remains only this user's files go; otherwise the package is also unregistered and its
     * install directory removed. Example: enabled for users 0 and 10, uninstalling user 0 finds 10
     * and keeps the registration. Returns -2 when the package is not visible to userId, else 1.
     */
    @Override
    public final int uninstallPackage(int userId, int flags, String packageName) throws RemoteException {
        PackageState packageState = getInstalledPackageState(userId, packageName);
        if (packageState == null) {
            return -2;
        }
        synchronized (packageStates) {
            ComponentFilter entry = packageState.editEntry(userId);
            int index = 0;
            entry.enabled = false;
            ComponentFilter editedEntry = packageState.editEntry(userId);
            editedEntry.excludedComponents.clear();
            editedEntry.includedComponents.clear();
            int deleteFlags = flags | 1;
            ArrayList users = userManager.getUsers();
            int size = users.size();
            int[] userIds = new int[size];
            for (int i = 0; i < users.size(); i++) {
                userIds[i] = ((VirtualUser) users.get(i)).id;
            }
            // look for another user that still has the package
            int remainingUser;
            while (true) {
                if (index >= size) {
                    // -10000 marks that no other user still has the package enabled.
                    remainingUser = -10000;
                    break;
                }
                remainingUser = userIds[index];
                if (packageState.getEntry(remainingUser).enabled) {
                    break;
                }
                index++;
            }
            if (remainingUser != -10000) {
                deleteAppFiles(packageState, userId, packageName, deleteFlags);
            } else {
                deleteAppFiles(packageState, userId, packageName, deleteFlags);
                removeApp(packageState, userId, packageName, deleteFlags);
            }
            notifier.sync();
        }
        notifyPackageChange(userId, packageName, StringDecryptor.decrypt("", ""));
        notifyObservers(8, userId, packageName);
        return 1;
    }

    /**
     * Returns the state of the record stored under this name, or null.
     */
    public final PackageState getPackageSetting(String str) {
        synchronized (packageStates) {
            PackageRecord packageRecord = (PackageRecord) packageStates.get(str);
            if (packageRecord != null) {
                return packageRecord.packageState;
            }
            return null;
        }
    }

    @Override
    public final int getComponentEnabledState(ComponentName componentName, int i) {
        String packageName = componentName.getPackageName();
        if (!KeyComponents.launcherComponent.equals(componentName)) {
            PackageState packageSetting = getPackageSetting(packageName);
            if (packageSetting != null) {
                String className = componentName.getClassName();
                ComponentFilter packageEntry = packageSetting.getEntry(i);
                HashSet included = packageEntry.includedComponents;
                if (included == null || !included.contains(className)) {
                    HashSet excluded = packageEntry.excludedComponents;
                    if (excluded != null && excluded.contains(className)) {
                        return 2;
                    }
                    return 0;
                }
            }
            return 1;
        }
        return 2;
    }

    /**
     * Tells observers, virtual processes and the host provider that a package changed for userId,
     * with str as the message. Each observer gets a one-way transaction with code 2 carrying
     * token, package name, 1, str and userId.
     */
    public final void notifyPackageChange(int userId, String packageName, String str) throws RemoteException {
        int count = callbacks.beginBroadcast();
        while (true) {
            int index = count - 1;
            if (count <= 0) {
                break;
            }
            PackageObserverProxy observer = (PackageObserverProxy) callbacks.getBroadcastItem(index);
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken(StringDecryptor.decrypt("", ""));
                parcel.writeString(packageName);
                parcel.writeInt(1);
                parcel.writeString(str);
                parcel.writeInt(userId);
                observer.remote.transact(2, parcel, null, 1);
            } catch (RemoteException e) {
                // a dead observer is dropped by the list; the others are still told
            } finally {
                parcel.recycle();
            }
            count = index;
        }
        callbacks.finishBroadcast();

        Intent intent = new Intent(StringDecryptor.decrypt("", ""),
                Uri.fromParts(packageScheme, packageName, null));
        ProcessManager.get().sendBroadcast(protectedActions, intent, userId);

        InstallEventReporter.holder.get();

        Bundle bundle = new Bundle();
        // Type 2 tells the host provider this is a change rather than the install notification,
        // which sends 1.
        bundle.putInt(StringDecryptor.decrypt("", ""), 2);
        bundle.putString(StringDecryptor.decrypt("", ""), packageName);
        bundle.putInt(StringDecryptor.decrypt("", ""), 1);
        bundle.putString(StringDecryptor.decrypt("", ""), str);
        bundle.putInt(StringDecryptor.decrypt("", ""), userId);
        bundle.putParcelable(StringDecryptor.decrypt("", ""), null);

        String method = StringDecryptor.decrypt("", "");
        Context hostContext = ProcessHost.getInstance().context;
        String hostPkg = hostContext.getPackageName();
        String authority = ComponentKeys.authority;
        String providerUri = StringUtils.newStringBuilder(hostPkg)
                .append(StringDecryptor.decrypt("", "")).append(ComponentKeys.authority).toString();

        ProviderCallClient client = new ProviderCallClient(hostContext, providerUri, false);
        try {
            client.call(method, null, bundle);
        } catch (Exception e) {
            // notification is best effort
        }
    }

    /**
     * Applies only to by-reference installs. True when the system no longer has the package, its
     * versionCode exceeds the recorded version, or its sourceDir differs from the recorded path;
     * false when the system returns no applicationInfo. Example: recorded version 10 and system
     * version 12 gives true.
     */
    public final boolean needsUpdate(PackageMeta packageSetting) {
        if (packageSetting != null && packageSetting.isInstalledByReference()) {
            int version = packageSetting.version;
            String packageName = packageSetting.packageName;
            PackageInfo packageInfo = PackageQuery.getPackageInfoAsUser(0,
                    packageManager, packageName);
            if (packageInfo == null) {
                return true;
            }
            if (packageInfo.versionCode > version) {
                return true;
            }
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo == null) {
                return false;
            }
            if (!TextUtils.equals(packageSetting.path, applicationInfo.sourceDir)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final PackageInfo getPackageInfo(int userId, int flags, String packageName) {
        synchronized (packageStates) {
            try {
                if (isPackageInstalled(userId, packageName)) {
                    PackageRecord packageRecord = (PackageRecord) packageStates.get(packageName);
                    if (packageRecord == null) {
                        return null;
                    }
                    PackageLoader packageLoader = packageRecord.owner;
                    if (packageLoader == null) {
                        return null;
                    }
                    return packageLoader.getPackageInfo(flags, userId);
                }
            } catch (Exception e) {
                ExceptionRethrower.rethrowUnchecked(e);
                throw null;
            }
        }
        return null;
    }

    @Override
    public final ApplicationInfo getApplicationInfo(int flags, int userId, String packageName) {
        synchronized (packageStates) {
            try {
                if (isPackageInstalled(userId, packageName)) {
                    PackageRecord packageRecord = (PackageRecord) packageStates.get(packageName);
                    if (packageRecord == null) {
                        return null;
                    }
                    PackageLoader packageLoader = packageRecord.owner;
                    if (packageLoader == null) {
                        return null;
                    }
                    return packageLoader.getApplicationInfo(flags, userId);
                }
            } catch (Exception e) {
                ExceptionRethrower.rethrowUnchecked(e);
                throw null;
            }
        }
        return null;
    }

    @Override
    public final int[] getUserIdsForPackage(String key) {
        synchronized (packageStates) {
            PackageRecord packageRecord = (PackageRecord) packageStates.get(key);
            if (packageRecord != null) {
                PackageState packageState = packageRecord.packageState;
                if (packageState != null) {
                    ArrayList list = packageState.listKeys(0);
                    int[] userIds = new int[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        userIds[i] = (Integer) list.get(i);
                    }
                    return userIds;
                }
            }
        }
        return EmptyArrays.INTS;
    }

    public final ActivityInfo getActivityInfo(ComponentName componentName, int i, int i2) {
        // Unlike getActivityInfoForUser this uses the activity table and does not check whether
        // the package is enabled for user i2; only the user itself must be valid.
        if (!userManager.isUserValid(i2)) {
            return null;
        }
        int addedFlags = addFlagsFor(i, i2);
        synchronized (packageStates) {
            ActivityEntry activityInfoEntry = componentResolver.findActivity(componentName);
            if (activityInfoEntry != null) {
                PackageLoader packageLoader = activityInfoEntry.record.owner;
                ActivityInfo activityInfo = new ActivityInfo(activityInfoEntry.info);
                if ((addedFlags & 0x80) != 0) {
                    Bundle metaData = activityInfoEntry.metaData;
                    if (metaData != null) {
                        activityInfo.metaData = metaData;
                    }
                }
                activityInfo.applicationInfo = packageLoader.fillApplicationInfo(
                        activityInfoEntry.info.applicationInfo, addedFlags, i2);
                return activityInfo;
            }
            this.defaultComponent.equals(componentName);
            return null;
        }
    }

    @Override
    public final List queryProviders(int uid, int flags, int userId, String processName) {
        Binder.getCallingUid();
        int addedFlags = addFlagsFor(flags, userId);
        List list = componentResolver.queryContentProviders(uid, addedFlags, userId, processName);
        int count = list == null ? 0 : list.size();

        ArrayList matched;
        synchronized (this.packageStates) {
            matched = null;
            for (int idx = 0; idx < count; idx++) {
                ProviderInfo providerInfo = (ProviderInfo) list.get(idx);
                PackageState packageState = findPackageSetting(providerInfo.packageName);
                if (packageState == null || !enforceAccess ? false
                        : packageState.getEntry(userId).matches(addedFlags, providerInfo)) {
                    findPackageSetting(providerInfo.packageName);
                    new ComponentName(providerInfo.packageName, providerInfo.name);
                    if (matched == null) {
                        matched = new ArrayList<>(count - idx);
                    }
                    matched.add(providerInfo);
                }
            }
        }

        List result;
        if (matched != null) {
            // List.sort and Collections.sort give the same order here; which one runs depends only
            // on the release.
            if (DeviceInfo.isAtLeastP()) {
                matched.sort(providerOrder);
            } else {
                Collections.sort(matched, providerOrder);
            }
            result = new ArrayList<>(matched);
        } else {
            result = Collections.emptyList();
        }
        return result;
    }

    public final ProviderInfo findProvider(String authority, int flags, int userId, boolean fallbackToSystem) {
        // The authority is resolved among registered providers and the hit is dropped when its
        // package has no state or its entry for userId does not match. With fallbackToSystem, a
        // miss asks the system; that answer is returned only when it is null or its package is not
        // enabled here for userId, otherwise null is returned.
        int addedFlags = addFlagsFor(flags, userId);
        ProviderInfo providerInfo = componentResolver.resolveProviderForAuthority(addedFlags, userId, authority);

        ProviderInfo result;
        synchronized (this.packageStates) {
            result = null;
            if (providerInfo != null) {
                PackageState packageState = findPackageSetting(providerInfo.packageName);
                if (packageState == null || !enforceAccess ? true
                        : !packageState.getEntry(userId).matches(addedFlags, providerInfo)) {
                    providerInfo = null;
                }
            } else {
                providerInfo = null;
            }
        }

        if (providerInfo == null && fallbackToSystem) {
            ProviderInfo systemInfo = this.packageManager.resolveContentProvider(authority, addedFlags);
            if (systemInfo == null || !isPackageEnabled(userId, systemInfo.packageName)) {
                result = systemInfo;
            }
        } else {
            result = providerInfo;
        }
        return result;
    }

    @Override
    public final int resetPackage(int userId, int flags, String key) {
        PackageRecord packageRecord = (PackageRecord) this.packageStates.get(key);
        PackageState packageState;
        if (packageRecord != null) {
            packageState = packageRecord.packageState;
        } else {
            packageState = null;
        }
        if (packageState == null) {
            packageState = (PackageState) this.removedApps.get(key);
        }
        if (packageState == null) {
            return -2;
        }
        deleteAppFiles(packageState, userId, key, flags & ~1);
        notifyObservers(64, userId, key);
        return 1;
    }

    // default to matching both direct-boot states when the caller gave neither
    public static int addFlagsFor(int flags, int userId) {
        if ((flags & 0xc0000) == 0) {
            if (VirtualUserManager.get().isPrimaryUser(userId)) {
                flags |= 0xc0000;
            } else {
                flags |= 0x80000;
            }
        }
        return flags;
    }

    @Override
    public final PermissionInfo getPermissionInfo(int flags, int userId, String name) {
        if (!userManager.isUserValid(userId)) {
            return null;
        }
        synchronized (packageStates) {
            PermissionEntry permissionEntry = this.permissionRegistry.getPermission(name);
            if (permissionEntry != null) {
                PermissionInfo info;
                if ((flags & 0x80) == 0) {
                    info = permissionEntry.info;
                } else {
                    info = new PermissionInfo(permissionEntry.info);
                    info.metaData = permissionEntry.metaData;
                }
                return info;
            }
            return null;
        }
    }

    /**
     * Group counterpart of getPermissionInfo: a copy with metadata under 0x80, otherwise the
     * stored object; there is no user check.
     */
    public final PermissionGroupInfo getPermissionGroup(int flags, String name) {
        synchronized (packageStates) {
            PermissionGroupWrapper groupWrapper = permissionRegistry.getGroup(name);
            if (groupWrapper != null) {
                PermissionGroupInfo info;
                if ((flags & 0x80) == 0) {
                    info = groupWrapper.permissionGroupInfo;
                } else {
                    info = new PermissionGroupInfo(groupWrapper.permissionGroupInfo);
                    info.metaData = groupWrapper.metaData;
                }
                return info;
            }
            return null;
        }
    }

    @Override
    public final String[] getPackagesForCaller(int callerType, int userId, int targetPid) {
        int callingPid = Binder.getCallingPid();
        ProcessRecord callerProcess = ProcessManager.get().findProcessByPid(callingPid);

        int callerUid;
        boolean callerCore;
        if (callerProcess != null) {
            callerUid = callerProcess.uid;
            callerCore = PackageRestrictions.isCorePackage(callerProcess.appInfo.packageName);
        } else {
            callerUid = -1;
            callerCore = false;
        }

        HashSet allPackages = new HashSet<>();
        if (callerUid == -1 || callerCore) {
            synchronized (packageStates) {
                for (Map.Entry entry : (Set<Map.Entry>) packageStates.entrySet()) {
                    PackageRecord packageRecord = (PackageRecord) entry.getValue();
                    if (packageRecord != null) {
                        PackageState packageState = packageRecord.packageState;
                        if (packageState != null && packageState.getEntry(userId).enabled) {
                            allPackages.add(packageRecord.packageName);
                        }
                    }
                }
            }
        }

        ArrayList systemPackages = new ArrayList<>(allPackages.size());
        // callerType 19992 alone copies nothing, since allPackages is filled only for unknown or
        // core callers.
        if (callerUid == -1 || callerCore || callerType == 19992) {
            systemPackages.addAll(allPackages);
        }

        if (targetPid != -1 && targetPid != ProcessManager.unknownPid && callingPid != targetPid) {
            String[] callerPackages;
            if (callerUid == -1) {
                callerPackages = null;
            } else {
                callerPackages = getPackagesForUserId(callerUid);
            }

            if (!ArrayUtils.isEmptyCollection(systemPackages)) {
                if (!ArrayUtils.isEmptyArray(callerPackages)) {
                    int length = callerPackages.length;
                    for (int k = 0; k < length; k++) {
                        String callerPackage = callerPackages[k];
                        if (!systemPackages.contains(callerPackage)) {
                            // Each insertion goes at index 0, so the caller's packages end up in
                            // reverse of their array order ahead of the others.
                            systemPackages.add(0, callerPackage);
                        }
                    }
                }
            } else if (!ArrayUtils.isEmptyArray(callerPackages)) {
                systemPackages.addAll(Arrays.asList(callerPackages));
            }

            ProcessRecord targetProcess = ProcessManager.get().findProcessByPid(targetPid);
            int unknownUid = ProcessManager.unknownUid;
            int targetUid;
            if (targetProcess != null) {
                targetUid = targetProcess.uid;
            } else {
                targetUid = unknownUid;
            }

            if (targetUid != -1 && targetUid != unknownUid) {
                String[] targetPackages = getPackagesForUserId(targetUid);
                if (!ArrayUtils.isEmptyArray(targetPackages) && !ArrayUtils.isEmptyArray(targetPackages)) {
                    for (String targetPackage : targetPackages) {
                        // Removing before inserting at index 0 moves a target package to the front
                        // without duplicating it.
                        systemPackages.remove(targetPackage);
                        systemPackages.add(0, targetPackage);
                    }
                }
            }
        } else {
            String[] callerPackages = getPackagesForUserId(callerUid);
            if (!ArrayUtils.isEmptyCollection(systemPackages)) {
                if (!ArrayUtils.isEmptyArray(callerPackages)) {
                    for (String callerPackage : callerPackages) {
                        if (!systemPackages.contains(callerPackage)) {
                            systemPackages.add(0, callerPackage);
                        }
                    }
                }
            } else if (!ArrayUtils.isEmptyArray(callerPackages)) {
                systemPackages.addAll(Arrays.asList(callerPackages));
            }
        }

        // When nothing was collected, every package gathered earlier is used, which is still empty
        // unless the caller was unknown or core.
        if (ArrayUtils.isEmptyCollection(systemPackages)) {
            systemPackages.addAll(allPackages);
        }

        return (String[]) systemPackages.toArray(EmptyArrays.STRINGS);
    }

    /**
     * Splits the uid by integer division, e.g. uid 1010057 gives user 10, then keeps packages
     * enabled for that user whose composed uid equals the given uid. Returns null rather than an
     * empty array when nothing matches.
     */
    public final String[] getPackagesForUserId(int uid) {
        int userId = uid / 100000;
        String[] none;
        List matched;
        synchronized (this.packageStates) {
            none = null;
            matched = null;
            for (Map.Entry entry : (Set<Map.Entry>) this.packageStates.entrySet()) {
                PackageRecord packageRecord = (PackageRecord) entry.getValue();
                if (packageRecord != null) {
                    PackageState packageState = packageRecord.packageState;
                    if (packageState != null && packageState.getEntry(userId).enabled
                            && UidUtils.composeUid(userId, packageRecord.packageState.appId) == uid) {
                        if (matched == null) {
                            matched = new ArrayList<>();
                        }
                        matched.add((String) entry.getKey());
                    }
                }
            }
        }
        return matched != null ? (String[]) matched.toArray(EmptyArrays.STRINGS) : none;
    }

    @Override
    public final String[] getPackageNamesForUid(int userId, int uid, String packageName) {
        ArrayList names = new ArrayList<>();
        synchronized (this.packageStates) {
            for (String key : (Set<String>) this.packageStates.keySet()) {
                PackageRecord packageRecord = (PackageRecord) this.packageStates.get(key);
                if (packageRecord != null) {
                    PackageState packageState = packageRecord.packageState;
                    if (packageState != null && UidUtils.composeUid(userId, packageState.appId) == uid) {
                        names.add(packageRecord.packageName);
                    }
                }
            }
        }
        return (String[]) names.toArray(EmptyArrays.STRINGS);
    }

    @Override
    public final String getInstallSource(int flags, int userId, String packageName) {
        PackageState packageState = getPackageSetting(packageName);
        if (packageState != null) {
            return packageState.title;
        }
        return null;
    }

    public final boolean isHostPackage(String packageName) {
        // True for the process's own package and for any registered app whose meta.installer
        // equals the name; empty or null names give false.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (TextUtils.equals(context.getPackageName(), packageName)) {
            return true;
        }
        synchronized (packageStates) {
            for (int i = this.appsById.size() - 1; i >= 0; i--) {
                PackageState packageState = (PackageState) this.appsById.valueAt(i);
                if (packageState != null) {
                    PackageMeta meta = packageState.meta;
                    if (meta != null) {
                        String host = meta.installer;
                        if (TextUtils.isEmpty(host)) {
                            host = packageState.meta.installer;
                        }
                        if (TextUtils.equals(packageName, host)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Builds an intent with the action and category from StringDecryptor and limited to the given
     * package.
     */
    public static Intent createLaunchIntent(String key) {
        Intent intent = new Intent(StringDecryptor.decrypt("", ""));
        intent.addCategory(StringDecryptor.decrypt("", ""));
        intent.setPackage(key);
        return intent;
    }

    public final ActivityInfo getLaunchActivity(int i, String key) {
        // Because the intent carries the package, queryIntentActivityList searches only that
        // package's activities; the first match, if any, is returned.
        Intent launchIntent = createLaunchIntent(key);
        launchIntent.setPackage(key);
        List list = queryIntentActivityList(0, i, launchIntent, launchIntent.resolveType(context));
        if (ArrayUtils.isEmptyCollection(list)) {
            return null;
        }
        return ((ResolveInfo) list.get(0)).activityInfo;
    }

    public final ArrayList getAllPermissionGroups(int flags) {
        // Both permission listings hold packageStates while the registry builds its result.
        synchronized (packageStates) {
            return permissionRegistry.getAllGroups(flags);
        }
    }

    public final ArrayList queryPermissions(int flags, String group) {
        synchronized (packageStates) {
            return permissionRegistry.getPermissionsInGroup(flags, group);
        }
    }

    @Override
    public final void waitForReady() {
        readyCondition.block(5000L);
    }

    /**
     * Must run first. Fields are set before the handler thread starts, the shared ResourceLoader
     * is created only when none exists, and init() is posted last so it runs on the handler thread
     * after every field here is assigned.
     */
    public final void init(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.componentResolver = new ComponentResolver(VirtualUserManager.get(), this, this.packageStates);
        this.permissionRegistry = new PermissionRegistry(this.packageStates);
        this.userManager = VirtualUserManager.get();
        this.defaultComponent = new ComponentName(this.context.getPackageName(), "");
        this.idCounter = new IdCounter();
        this.sessionStore = new PackageInstallerService(this.context, this);

        if (ResourceLoader.instance == null) {
            ResourceLoader.instance = new ResourceLoader(context);
        }

        (this.handlerThread = new HandlerThread(threadName, -2)).start();
        this.handler = new PackageHandler(this, this.handlerThread.getLooper());
        this.protectedActions = Arrays.asList(new String[]{StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", "")});
        this.handler.post(this::init);
    }

    @Override
    public final IBinder getBinder() {
        return this.sessionStore;
    }

    @Override
    public final ProviderInfo getProviderInfo(ComponentName componentName, int flags, int userId) {
        Binder.getCallingUid();
        int addedFlags = addFlagsFor(flags, userId);
        synchronized (packageStates) {
            ProviderEntry providerEntry = componentResolver.findProviderEntry(componentName);
            if (providerEntry != null) {
                ComponentInfo info = providerEntry.info;
                PackageState ownerState = findPackageSetting(info.packageName);
                if (ownerState == null || !enforceAccess ? false
                        : ownerState.getEntry(userId).matches(addedFlags, info)) {
                    PackageState packageState = findPackageSetting(componentName.getPackageName());
                    if (packageState == null) {
                        return null;
                    }
                    PackageLoader loader = providerEntry.record.owner;
                    packageState.getEntry(userId);
                    return loader.fillProviderInfo(providerEntry, addedFlags, userId);
                }
            }
            return null;
        }
    }

    @Override
    public final ServiceInfo getServiceInfo(ComponentName componentName, int flags, int userId) {
        if (!userManager.isUserValid(userId)) {
            return null;
        }
        Binder.getCallingUid();
        int addedFlags = addFlagsFor(flags, userId);

        synchronized (packageStates) {
            ServiceEntry serviceEntry = componentResolver.findService(componentName);
            if (serviceEntry != null) {
                ComponentInfo info = serviceEntry.info;
                PackageState ownerState = findPackageSetting(info.packageName);
                if (ownerState == null || !enforceAccess ? false
                        : ownerState.getEntry(userId).matches(addedFlags, info)) {
                    PackageState packageState = findPackageSetting(componentName.getPackageName());
                    if (packageState == null) {
                        return null;
                    }
                    PackageLoader loader = serviceEntry.record.owner;
                    packageState.getEntry(userId);
                    ServiceInfo serviceInfo = new ServiceInfo(serviceEntry.info);
                    if ((addedFlags & 0x80) != 0) {
                        Bundle metaData = serviceEntry.metaData;
                        if (metaData != null) {
                            serviceInfo.metaData = metaData;
                        }
                    }
                    serviceInfo.applicationInfo = loader.fillApplicationInfo(
                            serviceEntry.info.applicationInfo, addedFlags, userId);
                    return serviceInfo;
                }
            }
            return null;
        }
    }

}
