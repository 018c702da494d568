/*
 * Binds the ban-tip window's two text views by id and attaches the binding to the root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belvevia.android.R;

/** avoid_banned_window: the tip text and its "Try now" button. */
public class AvoidBannedBinding extends NoVariableBinding {
    public final TextView tvAvoid;
    public final TextView tvTryNow;

    public AvoidBannedBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
        // The two ids fill slots 1 and 2; slot 0 is not read.
        Object[] b = views(root, R.id.tv_avoid, R.id.tv_tryNow);
        tvAvoid = (TextView) b[1];
        tvTryNow = (TextView) b[2];
        bindRoot(root);
    }
}
