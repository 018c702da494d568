package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a selectable app row with a checkbox, an icon, an app name and a user id.
 */
public abstract class CheckItemBindingBase extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatCheckBox selectBox;
    public final ImageView iconView;
    public final TextView appNameView;

    public final TextView userIdView;

    /**
     * Argument order is the checkbox, icon, name, then user id. Subclasses must pass slots in this
     * order.
     */
    public CheckItemBindingBase(Object bindingComponent, View root, AppCompatCheckBox cbSelect, ImageView ivIcon, TextView tvAppName, TextView tvUserId) {
        // 0 means no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.selectBox = cbSelect;
        this.iconView = ivIcon;
        this.appNameView = tvAppName;
        this.userIdView = tvUserId;
    }
}
