/*
 * Rewrites the TaskDescription argument of an intercepted call before the call proceeds, and never
 * handles the call itself. The label comes first from a string in the bundle that the activity
 * launcher service returns for this user and process, then from the description's own label, then
 * from the application label. For user ids above zero, a per-user suffix is added to the last two
 * when not already present. A missing icon is replaced by the application icon drawn to a bitmap.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;

import java.lang.reflect.Method;

public final class TaskDescriptionInterceptor extends MethodInterceptor {
    @Override // app.core.MethodInterceptor
    public final boolean shouldIntercept(Object obj, Method method, Object[] args) {
        String string;
        ActivityManager.TaskDescription taskDescription = (ActivityManager.TaskDescription) args[1];
        String label = taskDescription.getLabel();
        Bitmap icon = taskDescription.getIcon();
        // Without an application context, the argument is left unchanged.
        Context context = AppBindingManager.instance.application;
        if (context != null) {
            int userId = ProcessHost.getInstance().getRemoteUid();
            ActivityLauncher activityLauncher = ActivityLauncher.getInstance();
            String processName = ProcessHost.getInstance().getProcessName();
            BaseBundle bundle = null;
            try {
                bundle = activityLauncher.service.getBundle(userId, processName);
            } catch (Exception e) {
                ActivityLauncher.rethrowUnchecked(e);
            }
            if (bundle != null) {
                string = bundle.getString(StringDecryptor.decrypt("", ""), null);
            } else {
                string = null;
            }
            // The suffix is built from userId + 1, so user 1 shows 2; user 0 gets no suffix at
            // all.
            String userSuffix = StringAppender.appendFormatted("", "", new StringBuilder().append(StringDecryptor.decrypt("", "")).append(userId + 1));
            if (string != null) {
                label = string;
            } else {
                if (label == null) {
                    label = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                    if (userId > 0) {
                        label = label + userSuffix;
                    }
                } else if (userId > 0 && !label.endsWith(userSuffix)) {
                    label = label + userSuffix;
                }
            }
            // The bitmap uses the drawable's intrinsic size; a failed conversion leaves the icon
            // null.
            if (icon == null) {
                Drawable drawable = context.getApplicationInfo().loadIcon(context.getPackageManager());
                Bitmap bitmap = null;
                if (drawable != null) {
                    try {
                        bitmap = androidx.core.graphics.drawable.DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
                    } catch (Exception ignored) {
                    }
                }
                icon = bitmap;
            }
            // The new description keeps the original primary color and replaces args[1], so the
            // real call sees it; returning false lets that call run.
            args[1] = new ActivityManager.TaskDescription(label, icon, taskDescription.getPrimaryColor());
        }
        return false;
    }
}
