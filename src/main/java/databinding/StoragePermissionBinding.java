/*
 * Holds the root and three text views of the storage permission dialog; it does no inflating or
 * lookup, so the caller must find every view and pass them to the constructor.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** dialog_storage_permissions; StoragePermissionDialog finds the views itself. */
public final class StoragePermissionBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView tvCancel;
    public final TextView tvContent;
    public final TextView tvEnable;

    public StoragePermissionBinding(FrameLayout rootView, TextView tvCancel, TextView tvContent, TextView tvEnable) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvEnable = tvEnable;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
