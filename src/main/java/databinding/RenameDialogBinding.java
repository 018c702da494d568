/*
 * Data binding for dialog_rename: DataBindingUtil.inflate builds the layout and reaches this
 * constructor, which collects the five views by id through views and then registers the binding on
 * the root with bindRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.belvevia.android.R;

/** dialog_rename: the app icon, the name field with its length counter, Cancel and Confirm. */
public class RenameDialogBinding extends NoVariableBinding {
    public final ImageView ivIcon;
    public final EditText etRename;
    public final TextView tvCount;
    public final TextView tvCancel;
    public final TextView tvConfirm;

    public RenameDialogBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
        // Array slots follow the id order starting at 1, since slot 0 is the root; the view with
        // id tvSize lands in slot 3 and is exposed as tvCount.
        Object[] b = views(root, R.id.ivIcon, R.id.etRename, R.id.tvSize, R.id.tvCancel, R.id.tvConfirm);
        ivIcon = (ImageView) b[1];
        etRename = (EditText) b[2];
        tvCount = (TextView) b[3];
        tvCancel = (TextView) b[4];
        tvConfirm = (TextView) b[5];
        bindRoot(root);
    }

    public static RenameDialogBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_rename, null, false);
    }
}
