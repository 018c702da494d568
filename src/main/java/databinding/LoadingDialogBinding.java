/*
 * View binding for dialog_loading: inflate builds the layout detached from any parent, checks that
 * the ivLoading image exists under its root, and wraps both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvevia.android.R;

/** dialog_loading: the turning image. */
public final class LoadingDialogBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView ivLoading;

    private LoadingDialogBinding(FrameLayout rootView, ImageView ivLoading) {
        this.rootView = rootView;
        this.ivLoading = ivLoading;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LoadingDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's own top view comes back, and the
        // constructor call below casts it, so that view must be a FrameLayout.
        View root = inflater.inflate(R.layout.dialog_loading, null, false);
        ImageView ivLoading = ViewBindings.findChildViewById(root, R.id.ivLoading);
        // Fails here at inflation instead of leaving ivLoading null for later callers.
        if (ivLoading == null) throw new NullPointerException("Missing required view in dialog_loading: ivLoading");
        return new LoadingDialogBinding((FrameLayout) root, ivLoading);
    }
}
