package lib.android.ads.mgr;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.pm.ProviderInfo;

import callback.AdStateListener;
import app.core.AccountFutureTask;
import app.core.AccountsBroadcaster;
import app.core.AppBindingManager;
import app.core.PluginPackage;

/**
 * Runs one of several calls chosen by kind, so one Runnable type can be handed to an executor.
 * Kind 0 delivers a scene id to a listener, kinds 1 and 2 call static helpers, and any other value
 * runs an account callback. arg1 and arg2 must match the casts for that kind.
 */
public final class DispatchRunnable implements Runnable {
    public final Object arg1;
    public final Object arg2;
    public final int kind;

    public DispatchRunnable(Object a1, Object a2, int k) {
        kind = k; arg1 = a1; arg2 = a2;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((AdStateListener)arg1).onEvent((String)arg2);
                break;
            case 1:
                AppBindingManager.notifyProvider((AppBindingManager)arg1, (ProviderInfo)arg2);
                break;
            case 2:
                AccountsBroadcaster.broadcast((AccountsBroadcaster)arg1, (PluginPackage)arg2);
                break;
            default:
                AccountFutureTask.runCallback((AccountManagerCallback)arg1, (AccountManagerFuture)arg2);
                break;
        }
    }
}
