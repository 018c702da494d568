/*
 * Holds the consent dialog's root and its cancel, content and confirm texts, all passed in by the
 * caller. It looks nothing up itself, and getRoot returns the root it was given.
 */
package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** dialog_agreement_consent; AgreementConsentDialog finds the views itself. */
public final class DialogAgreementConsentBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvCancel;
    public final TextView tvContent;
    public final TextView tvSure;

    public DialogAgreementConsentBinding(ConstraintLayout rootView, TextView tvCancel, TextView tvContent, TextView tvSure) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvSure = tvSure;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
