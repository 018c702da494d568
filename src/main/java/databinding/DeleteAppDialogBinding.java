/*
 * Binds the delete-app dialog's Cancel and Delete texts by id; inflate builds it with no parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.belvevia.android.R;

/** dialog_delete_app: Cancel and Delete. */
public class DeleteAppDialogBinding extends NoVariableBinding {
    public final TextView tvCancel;
    public final TextView tvConfirm;

    public DeleteAppDialogBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
        Object[] b = views(root, R.id.tvCancel, R.id.tvConfirm);
        tvCancel = (TextView) b[1];
        tvConfirm = (TextView) b[2];
        bindRoot(root);
    }

    public static DeleteAppDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the caller must place the root, for example as a
        // dialog's content view, and no parent layout params are applied.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_delete_app, null, false);
    }
}
