/*
 * Intercepts a start-service call and decides whether to handle it or pass it on. It resolves the
 * service for the remote uid through PackageManagerWrapper. A resolved service outside the
 * exemption list is started through the launcher, and its component name becomes the result. An
 * unresolved service returns null unless the host package manager finds an exported service in an
 * exempt app. Calls that are passed on have their background flag, calling package and user id
 * arguments rewritten first.
 */
package app.core;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class ServiceIntentInterceptor extends MethodInterceptor {
    @Override
    public final boolean shouldIntercept(Object who, Method method, Object[] args) {
        // intent to start service with
        Intent intent = (Intent) args[1];
        String callingPackage = (String) args[2];
        // flag passed on Android O and later
        boolean backgroundCall = DeviceInfo.isAtLeastO() ? (Boolean) args[3] : false;
        int userId = ProcessHost.getInstance().getRemoteUid();
        // resolve the service for the requested intent
        PackageManagerWrapper packageManager = PackageManagerWrapper.getInstance();
        ComponentName name = null;
        ResolveInfo resolveInfo;
        try {
            // A lookup failure is handled and treated like an unresolved service.
            resolveInfo = packageManager.getService().resolveServiceForUser(0, userId, intent, callingPackage);
            PackageManagerWrapper.verifyResult(resolveInfo);
        } catch (Exception e) {
            PackageManagerWrapper.handleException(e);
            resolveInfo = null;
        }
        ServiceInfo serviceInfo;
        if (resolveInfo != null) {
            serviceInfo = resolveInfo.serviceInfo;
        } else {
            serviceInfo = null;
        }
        if (serviceInfo != null) {
            // An exempt package skips the launcher and falls through to the argument rewriting,
            // letting the original call run.
            if (!PackageExemptions.isAllowedForCurrent(serviceInfo.packageName)) {
                // start the resolved service through the launcher
                ActivityLauncher launcher = ActivityLauncher.getInstance();
                ProcessHost.getInstance().getProcessName();
                try {
                    // The result is the launcher's component name, or null if startService threw.
                    name = launcher.service.startService(
                            ClientProcess.current != null ? ClientProcess.current.appThread : null,
                            intent,
                            callingPackage,
                            backgroundCall,
                            ProcessHost.getInstance().getProcessName(),
                            userId);
                } catch (Exception e) {
                    ActivityLauncher.handleException(e);
                }
                setResult(name);
                return true;
            }
        } else {
            String targetPackage = IntentRewriter.getTargetPackage(intent);
            // An unresolved intent aimed at a package the wrapper recognizes yields a null result
            // without calling the platform.
            if (targetPackage != null && PackageManagerWrapper.getInstance().checkPackage(targetPackage)) {
                setResult(null);
                return true;
            }
            // check if the service is exported by a registered client
            ResolveInfo systemInfo = ProcessHost.getInstance().packageManager.resolveService(intent, 0);
            ServiceInfo info;
            if (systemInfo != null) {
                info = systemInfo.serviceInfo;
            } else {
                info = null;
            }
            // A service that is missing, not exported or not in an exempt app yields a null
            // result.
            if (info == null || !info.exported
                    || !PackageExemptions.isExemptApp(info.applicationInfo)) {
                // return immediately
                setResult(null);
                return true;
            }
        }
        // From O on, the background-call flag is forced to false on the call that is passed on.
        if (args[3] instanceof Boolean) {
            args[3] = Boolean.FALSE;
        }
        // calling package argument: index 3 before Android O, 4 from O on
        if (!DeviceInfo.isAtLeastO()) {
            if (args[3] instanceof String) {
                if (TextUtils.equals((String) args[3], ProcessHost.getInstance().getProcessName())) {
                    args[3] = ProcessHost.getInstance().getPackageName();
                }
            }
        } else {
            if (args[4] instanceof String) {
                if (TextUtils.equals((String) args[4], ProcessHost.getInstance().getProcessName())) {
                    args[4] = ProcessHost.getInstance().getPackageName();
                }
            }
        }
        // check user id
        int userIdPos = ArrayUtils.lastIndexOfInstance(args, Integer.class);
        if (userIdPos >= 0) {
            args[userIdPos] = UidUtils.getMyUserId();
        }
        // Returning false lets the original method run with the rewritten arguments.
        return false;
    }
}
