/*
 * Base dialog with the ConfirmDialogStyle theme that resizes its window to 80% of the default
 * display width each time it is shown.
 */
package com.belvevia.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.belvevia.android.R;

public class WidthScaledDialog extends Dialog {

    public WidthScaledDialog(Context context) {
        super(context, R.style.ConfirmDialogStyle);
    }

    @Override
    public final void show() {
        // The width is set after super.show() so the window already exists; for example, a
        // 1080-pixel-wide display gives a width of 864.
        super.show();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = (int) (display.getWidth() * 0.8f); //设置为屏幕宽度的80%
                window.setAttributes(params);
            }
        }
    }
}
