/*
 * Clears the shortcut activity's showAdFlag when the shown callback reports completion, and
 * changes nothing else.
 */
package com.belvevia.android.activity;

import callback.InsertShownCallback;

public final class ShortcutHandleCallback implements InsertShownCallback {
    public final ShortcutHandleActivity shortcutActivity;

    public ShortcutHandleCallback(ShortcutHandleActivity activity) { this.shortcutActivity = activity; }

    @Override
    public final void onComplete() {
        shortcutActivity.showAdFlag = false;
    }
}
