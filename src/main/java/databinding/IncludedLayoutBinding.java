/*
 * Binds the included title bar from its root view. bind looks up the back, title and Telegram
 * views under it and fails at once if any is missing, and getRoot returns the bar.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvevia.android.R;

/** layout_title, the title bar that pages include: back, title, optional Telegram button. */
public final class IncludedLayoutBinding implements ViewBinding {
    /** The bar itself (the root of the include). */
    public final ConstraintLayout titleBar;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final TextView tvTelegram;

    private IncludedLayoutBinding(ConstraintLayout titleBar, ImageView ivBack, TextView tvTitle, TextView tvTelegram) {
        this.titleBar = titleBar;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvTelegram = tvTelegram;
    }

    @Override
    public ConstraintLayout getRoot() {
        return titleBar;
    }

    /**
     * Takes the include's root, not the page's root, so the ids are searched only among that bar's
     * children.
     */
    public static IncludedLayoutBinding bind(View rootView) {
        ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.ivBack);
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        TextView tvTelegram = ViewBindings.findChildViewById(rootView, R.id.tvTelegram);
        // All three views are required, the Telegram button included, so a bar without it throws
        // NullPointerException naming the view.
        if (ivBack == null || tvTitle == null || tvTelegram == null) {
            throw new NullPointerException("Missing required view in layout_title: " + rootView);
        }
        // The root must be a ConstraintLayout, or the cast throws ClassCastException.
        return new IncludedLayoutBinding((ConstraintLayout) rootView, ivBack, tvTitle, tvTelegram);
    }
}
