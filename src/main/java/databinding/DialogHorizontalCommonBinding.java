/*
 * Inflates the common two-button dialog layout and binds its views. Cancel, content and confirm
 * must exist, while the title may be missing. The root is inflated detached and added to the
 * parent only when asked, and the binding is built from the views found under it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvevia.android.R;

/** dialog_horizontal_common: optional title, content, cancel and confirm. */
public final class DialogHorizontalCommonBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvCancel;
    public final TextView tvContent;
    public final TextView tvSure;
    /** Absent from layouts that have no title. */
    @Nullable
    public final TextView tvTitle;

    private DialogHorizontalCommonBinding(ConstraintLayout rootView, TextView tvCancel, TextView tvContent,
                                          TextView tvSure, @Nullable TextView tvTitle) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvSure = tvSure;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogHorizontalCommonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching still gives the root the parent's layout
        // params when a parent is passed.
        View root = inflater.inflate(R.layout.dialog_horizontal_common, parent, false);
        // Passing attachToParent true with a null parent throws NullPointerException.
        if (attachToParent) parent.addView(root);
        TextView tvCancel = ViewBindings.findChildViewById(root, R.id.tvCancel);
        TextView tvContent = ViewBindings.findChildViewById(root, R.id.tvContent);
        TextView tvSure = ViewBindings.findChildViewById(root, R.id.tvSure);
        // If any of the three required views is missing, this throws with the layout name; the
        // title is left out of the check.
        if (tvCancel == null || tvContent == null || tvSure == null) {
            throw new NullPointerException("Missing required view in dialog_horizontal_common");
        }
        // The root is cast to ConstraintLayout, so a different root type fails here with
        // ClassCastException. A missing tvTitle becomes a null field.
        return new DialogHorizontalCommonBinding((ConstraintLayout) root, tvCancel, tvContent, tvSure,
                ViewBindings.findChildViewById(root, R.id.tvTitle));
    }
}
