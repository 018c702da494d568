/*
 * Binds the long-press menu's eight views, looks them up by id in one call and stores them as
 * final fields before the binding is attached to the root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belvevia.android.R;

/** app_popup_window: the long-press menu. Each v* view is the tap area over its label. */
public class AppPopupBinding extends NoVariableBinding {
    public final View vAdd;
    public final View vRename;
    public final View vCreateShortcut;
    public final View vForceStop;
    public final View vUninstall;
    public final TextView tvRename;
    public final TextView tvForceStop;
    public final TextView tvUninstall;

    public AppPopupBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
        // Slot 0 is left for the root, so the ids land in slots 1 to 8 in the order listed.
        // Reordering them here shifts every cast below.
        Object[] b = views(root, R.id.vAdd, R.id.vRename, R.id.vCreateShortcut, R.id.vForceStop, R.id.vUninstall,
                R.id.tvRename, R.id.tvForceStop, R.id.tvUninstall);
        vAdd = (View) b[1];
        vRename = (View) b[2];
        vCreateShortcut = (View) b[3];
        vForceStop = (View) b[4];
        vUninstall = (View) b[5];
        tvRename = (TextView) b[6];
        tvForceStop = (TextView) b[7];
        tvUninstall = (TextView) b[8];
        bindRoot(root);
    }
}
