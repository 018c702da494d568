/*
 * A dialog with confirm, cancel and not-remind controls that passes each click to a single
 * RecommendDialogListener. Back and taps outside do not close it by default, so closing is left to
 * the listener or to a key listener.
 */
package com.belvevia.android.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvevia.android.R;

public class WhatsAppRecommendDialog extends WidthScaledDialog implements View.OnClickListener {
    /**
     * Public so the owning activity can hide the not-remind icon and set the loaded app icon.
     */
    public final ImageView notRemindIcon, iconView;
    public RecommendDialogListener listener;

    public WhatsAppRecommendDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_whtats_web_recommend);
        TextView confirm = findViewById(R.id.tv_confirm);
        TextView cancel = findViewById(R.id.tv_cancel);
        notRemindIcon = findViewById(R.id.iv_not_remind);
        iconView = findViewById(R.id.iv_icon);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        notRemindIcon.setOnClickListener(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final void onClick(View v) {
        // Clicks that arrive before setListener is called are ignored instead of throwing.
        if (v == null || listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_confirm) {
            listener.onConfirm();
        } else if (v.getId() == R.id.tv_cancel) {
            listener.onCancel();
        } else if (v.getId() == R.id.iv_not_remind) {
            listener.onNotRemind();
        }
    }

    public void setListener(RecommendDialogListener listener) {
        this.listener = listener;
    }

    public interface RecommendDialogListener {
        void onNotRemind();

        void onConfirm();

        void onCancel();
    }
}
