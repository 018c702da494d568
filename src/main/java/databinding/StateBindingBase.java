package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a row with a state icon and a state text.
 */
public abstract class StateBindingBase extends ViewDataBinding {

    public final ImageView iconView;
    public final TextView stateView;

    public StateBindingBase(Object bindingComponent, View root, ImageView ivIcon, TextView tvState) {
        // 0 means no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.iconView = ivIcon;
        this.stateView = tvState;
    }
}
