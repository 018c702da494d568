/*
 * Closes both the dialog and its activity on the first Back press while the dialog has focus, and
 * consumes that key.
 */
package com.belvevia.android.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DismissOnBackListener implements DialogInterface.OnKeyListener {
    public final WhatsAppBannedTipsActivity activity;

    public DismissOnBackListener(WhatsAppBannedTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of zero means a held Back key acts only once and not for each repeat
        // event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            activity.bannedDialog.dismiss();
            activity.finish();
            return true;
        }
        return false;
    }
}
