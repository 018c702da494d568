package app.core;

import android.content.Context;
import android.content.Intent;

import com.pelvator.sdk.core.GDYAA;

/**
 * Shapes a clone's intent into the host intent that carries it: the stub activity (GDYAA) for an activity, the
 * host package otherwise. The clone's intent and virtual user ride along as extras.
 */
public final class IntentRouter {
    public static final String EXTRA_INTENT = "target_intent";
    public static final String EXTRA_USER_ID = "target_user_id";

    public static Intent stubIntent(Context host, Intent target, int userId, boolean activity) {
        Intent stub = activity ? new Intent(host, GDYAA.class) : new Intent().setPackage(host.getPackageName());
        return stub.putExtra(EXTRA_INTENT, target).putExtra(EXTRA_USER_ID, userId);
    }

    // a clone's IntentSender target (type 2 an activity, 3 an activity result), for the calling clone's user
    public static Intent buildIntent(int type, int flags, Intent intent, String pkg) {
        Context host = ProcessHost.getInstance().getContext();
        if (host == null) {
            return null;
        }
        return stubIntent(host, intent, ProcessHost.getInstance().getRemoteUid(), type == 2 || type == 3);
    }
}
