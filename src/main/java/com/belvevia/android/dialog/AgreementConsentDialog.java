/*
 * A centered dialog whose content text holds the agreement links that AgreementTextBuilder builds
 * for the given activity. createBinding inflates the layout and checks each required child view in
 * turn. onDialogReady then fills in the text using that binding.
 */
package com.belvevia.android.dialog;

import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.belvevia.android.R;
import com.belvevia.android.base.BaseBindingDialog;

import agreement.AgreementTextBuilder;
import databinding.DialogAgreementConsentBinding;

public final class AgreementConsentDialog extends BaseBindingDialog<DialogAgreementConsentBinding> {
    @Override // BaseBindingDialog
    public final DialogAgreementConsentBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.dialog_agreement_consent, null, false);
        // Each view that is found moves id on to the next one, so after a failed check id still
        // holds the missing view's id and the exception names it; for example, a layout without
        // tvSure reports that view's name.
        int id = R.id.clRoot;
        if (ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(view, id);
            if (tvCancel != null) {
                id = R.id.tvContent;
                TextView tvContent = ViewBindings.findChildViewById(view, id);
                if (tvContent != null) {
                    id = R.id.tvSure;
                    TextView tvSure = ViewBindings.findChildViewById(view, id);
                    if (tvSure != null) {
                        return new DialogAgreementConsentBinding((ConstraintLayout) view, tvCancel, tvContent, tvSure);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // BaseBindingDialog
    public final void onDialogReady() {
        DialogAgreementConsentBinding binding = getBinding();
        binding.tvContent.setText(AgreementTextBuilder.INSTANCE.createAgreementText(activity));
        // LinkMovementMethod makes the clickable spans in the text respond to taps; without it the
        // links would display but not react.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Kept for onDialogReady, which needs the activity to build the agreement text.
     */
    private final FragmentActivity activity;

    protected AgreementConsentDialog(FragmentActivity activity) {
        super(activity, Gravity.CENTER, R.style.dialogStyle);
        this.activity = activity;
    }
}
