package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

/**
 * What this process is: the host's main (UI) process (type 0), a clone's process (type 1) or the engine's
 * ":hub" process (type 2). The engine's service side (PackageService) starts in the hub; when the host
 * declares no hub process, as under Robolectric, the main process hosts it too.
 */
public final class ProcessHost {
    private static final ProcessHost instance = new ProcessHost();
    public static int processType;
    public Context context;
    public PackageManager packageManager;
    public String processName;
    public RemoteSession remoteSession;
    public Object serviceHolder;
    // the engine's content and sync service (what the content service client reaches)
    public ContentObserverService contentService;
    private volatile boolean engineHosted;

    public static ProcessHost getInstance() {
        return instance;
    }

    public void attachContext(Context base) {
        Context app = base.getApplicationContext();
        context = app != null ? app : base;
        packageManager = context.getPackageManager();
        processName = findProcessName(context);
        String host = context.getPackageName();
        processType = TextUtils.equals(processName, host) ? 0 : TextUtils.equals(processName, host + ":hub") ? 2 : 1;
        if (processType == 2 || processType == 0 && !declaresHub(context)) {
            startEngine();
        }
    }

    // the engine's service side: its folders, the package database, the content and account services
    public void startEngine() {
        CacheDirs.initPaths(context);
        PackageService service = PackageService.getInstance();
        if (service.context == null) {
            service.init(context);
        }
        contentService = new ContentObserverService();
        contentService.start(context);
        AccountManagerWrapper.getInstance().attach(
                new AccountManagerServiceImpl(new java.io.File(CacheDirs.getBaseDir(), "accounts.json")));
        engineHosted = true;
    }

    private static String findProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && android.app.Application.getProcessName() != null) {
            return android.app.Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    private static boolean declaresHub(Context context) {
        String hub = context.getPackageName() + ":hub";
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_ACTIVITIES);
            for (android.content.pm.ComponentInfo[] group : new android.content.pm.ComponentInfo[][]{
                    info.services, info.providers, info.activities}) {
                if (group != null) {
                    for (android.content.pm.ComponentInfo component : group) {
                        if (hub.equals(component.processName)) {
                            return true;
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // fall through
        }
        return false;
    }

    public static boolean isPrimaryProcess() {
        return processType == 0;
    }

    // the process that hosts the engine's service side
    public static boolean isSecondaryProcess() {
        return instance.engineHosted;
    }

    public boolean isCompatible() {
        return true;
    }

    public Context getContext() {
        return context;
    }

    public String getPackageName() {
        return context != null ? context.getPackageName() : null;
    }

    public String getProcessName() {
        return processName;
    }

    // the virtual user this process runs for: the host runs as user 0
    public int getRemoteUid() {
        return remoteSession != null ? remoteSession.userId : 0;
    }

    // the running app's target SDK: the clone's in a clone process, else the host's
    public int getTargetSdk() {
        return remoteSession != null && remoteSession.appInfo != null
                ? remoteSession.appInfo.targetSdkVersion : getAppTargetSdk();
    }

    public int getAppTargetSdk() {
        return context.getApplicationInfo().targetSdkVersion;
    }

    // a clone's process asks the engine who it is; the host's processes have no clone session
    public void fetchRemoteInfo() {
    }

    // a clone's process follows the engine's process; nothing to follow in the host
    public void linkToEngineDeath() {
    }
}
