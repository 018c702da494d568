/*
 * Rewrites a multi-intent activity-start call so that only a routed copy of its last intent is
 * launched, then forwards the call to the original method. The argument positions are computed
 * from a start index, because the pid, intents, resolved types and flags sit at fixed offsets
 * after it. When the platform returns a result, a PendingIntentRecord is sent to the launcher
 * service so the start can be tied back to the caller.
 */
package app.core;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Interceptor that rewrites the last of the requested intents
 */
public final class ActivityStartInterceptor extends MethodInterceptor {

    public final int pidIndex;
    public final int intentsIndex;
    public final int resolvedTypesIndex;
    public final int flagsIndex;

    /**
     * The two leading arguments are always read at positions 0 and 1; e.g. startIndex 0 puts pid,
     * intents, resolved types and flags at 4, 5, 6 and 7.
     */
    public ActivityStartInterceptor(int startIndex) {
        this.pidIndex = startIndex + 4;
        this.intentsIndex = startIndex + 5;
        this.resolvedTypesIndex = startIndex + 6;
        this.flagsIndex = startIndex + 7;
    }

    @Override
    public final boolean shouldIntercept(Object who, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // The caller's package is kept for routing and for the record, while the forwarded call
        // carries the host's package name and, if the last argument is an Integer, the host's user
        // id.
        String packageName = (String) args[1];
        args[1] = ProcessHost.getInstance().getPackageName();
        if (args[args.length - 1] instanceof Integer) {
            args[args.length - 1] = UidUtils.getMyUserId();
        }
        int lifecycleType = (Integer) args[0];
        int callingPid = (Integer) args[pidIndex];
        // offset of the remote session, 0 without one
        RemoteSession remoteSession = ProcessHost.getInstance().remoteSession;
        int session = remoteSession != null ? remoteSession.sessionId : 0;

        // intents to start
        Intent[] intents = (Intent[]) args[intentsIndex];
        // resolved mime types
        String[] resolved = (String[]) args[resolvedTypesIndex];
        // flags
        int flags = (Integer) args[flagsIndex];

        // With a session whose id is 3, a pid of 100 is forwarded as 103.
        args[pidIndex] = callingPid + session;

        // By this point the package, user id and pid arguments have already been rewritten, so the
        // original call proceeds with them.
        if (intents == null || intents.length == 0) {
            return false;
        }

        // get last intent
        Intent rawIntent = intents[intents.length - 1];
        // copy intent
        rawIntent = new Intent(rawIntent);

        // The resolved type is copied only when the array covers the last intent; e.g. with three
        // intents and three types, resolved[2] is set on the copy.
        if (resolved != null && resolved.length >= intents.length) {
            rawIntent.setDataAndType(rawIntent.getData(), resolved[intents.length - 1]);
        }

        // The copy, not the caller's intent, is routed, so the caller's array is left as it was.
        Intent target = IntentRouter.buildIntent(lifecycleType, flags, rawIntent, packageName);

        // no target: return null
        if (target == null) {
            setResult(null);
            return true;
        }

        // type 5 is sent as type 4
        if (lifecycleType == 5) {
            // The call is forwarded as a single-intent start with one null resolved type.
            args[0] = 4;
        }

        args[intentsIndex] = new Intent[]{target};
        args[resolvedTypesIndex] = new String[] { null };

        // drop MULTIPLE_TASK and SINGLE_TOP, start in a new task
        if ((flags & Intent.FLAG_ACTIVITY_MULTIPLE_TASK) != 0) {
            // Clears bits 0x08000000 and 0x20000000. For example, 0x18000000 becomes 0x10000000,
            // and NEW_TASK keeps it at 0x10000000.
            flags &= 0xD7FFFFFF;
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }

        // The forwarded flags also lose the low eight bits and bit 0x04000000, but the record
        // below keeps the value from before this mask.
        args[flagsIndex] = flags & 0xFBFFFF00;

        // forward call
        IInterface r = (IInterface) method.invoke(who, args);
        // Only a non-null result is registered with the launcher; a RemoteException there is
        // handled without changing the result returned.
        if (r != null) {
            IBinder resultTo = r.asBinder();
            RemoteSession currentSession = ProcessHost.getInstance().remoteSession;
            PendingIntentRecord resultInfo = new PendingIntentRecord(
                    packageName,
                    resultTo,
                    rawIntent,
                            flags,
                    lifecycleType,
                    ProcessHost.getInstance().getRemoteUid(),
                    currentSession != null ? currentSession.sessionId : 0
            );
            ActivityLauncher launcher = ActivityLauncher.getInstance();
            try {
                launcher.service.registerPendingIntent(ProcessHost.getInstance().getProcessName(), resultInfo, ProcessHost.getInstance().getRemoteUid());
            } catch (RemoteException e) {
                ActivityLauncher.handleException(e);
            }
        }
        setResult(r);
        return true;
    }
}
