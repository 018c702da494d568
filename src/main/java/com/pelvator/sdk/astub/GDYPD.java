package com.pelvator.sdk.astub;

import android.os.Bundle;

import com.pelvator.sdk.core.BaseProvider;

import runtime.HiddenApiInvoker;
import clone.CloneManager;

/**
 * Forwards provider calls to the dispatcher and returns its result when it is a Bundle.
 */
public class GDYPD extends BaseProvider {
    @Override
    public final Bundle call(String name, String key, Bundle data) {
        CloneManager.getInstance();
        Object result = HiddenApiInvoker.invoke(1028,
                new Object[]{name, key, data});
        return result instanceof Bundle ? (Bundle) result : null;
    }
}
