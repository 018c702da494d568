package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/** Base for a home tile: its tap area, icon, user id badge and name. */
public abstract class CloneBindingBase extends ViewDataBinding {
    public final ImageView iconView;
    public final ConstraintLayout rootLayout;
    public final TextView appNameView;
    public final TextView userIdView;
    public final View clickView;

    public CloneBindingBase(Object bindingComponent, View root, ImageView ivIcon, ConstraintLayout rootLayout,
                            TextView tvAppName, TextView tvUserId, View vClick) {
        super(bindingComponent, root, 0);
        this.iconView = ivIcon;
        this.rootLayout = rootLayout;
        this.appNameView = tvAppName;
        this.userIdView = tvUserId;
        this.clickView = vClick;
    }

    /** The icon, under the name of its id (AppIconLoader). */
    public ImageView getIvIcon() {
        return iconView;
    }
}
