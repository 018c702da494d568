/*
 * Receives provider calls. For the callback method, it turns install or uninstall result bundles
 * into InstalledAppData and hands each one to every registered CallbackManager callback. Every
 * call, handled or not, ends in the base provider's call.
 */
package com.pelvator.sdk.client;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelvator.sdk.core.BaseProvider;

import manager.CallbackManager;

public class GDYPA extends BaseProvider {
    /**
     * Missing code and user id keys become 0, and a missing name or message becomes null.
     */
    public static CallbackManager.InstalledAppData toResult(Bundle data) {
        String name = data.getString("key_package_name");
        int code = data.getInt("key_package_return_code", 0);
        String msg = data.getString("key_package_msg");
        int userId = data.getInt("key_package_userid", 0);
        Bundle extras = data.getParcelable("key_package_extras");
        CallbackManager.InstalledAppData result = new CallbackManager.InstalledAppData(name, code, msg, userId);
        return result;
    }

    @Override
    public final Bundle call(String method, String key, Bundle data) {
        if (data == null) {
            return super.call(method, key, data);
        }
        if (TextUtils.equals(method, "callback_method_name")) {
            // The class loader must be set before reading, so that Parcelable values in the bundle
            // can be rebuilt with this app's classes.
            data.setClassLoader(GDYPA.class.getClassLoader());
            int cmd = data.getInt("callback_event_cmd");
            // Command 1 reports an install and command 2 an uninstall. Any other value notifies no
            // one.
            switch (cmd) {
                case 1:
                    CallbackManager.InstalledAppData result = toResult(data);
                    for (CallbackManager.Callback callback : CallbackManager.getInstance().callbacks) {
                        callback.onInstallResult(result);
                    }
                    break;
                case 2:
                    CallbackManager.InstalledAppData result2 = toResult(data);
                    for (CallbackManager.Callback callback : CallbackManager.getInstance().callbacks) {
                        callback.onUninstallResult(result2);
                    }
                    break;
            }
        }
        return super.call(method, key, data);
    }
}
