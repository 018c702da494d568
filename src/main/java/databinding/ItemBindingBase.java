/*
 * Base binding for the should-installed dialog layout. inflate lets DataBindingUtil pick the
 * layout's generated subclass and returns it as this base type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvevia.android.R;

/** Base of dialog_should_installed's binding (a single text). */
public abstract class ItemBindingBase extends ViewDataBinding {

    public ItemBindingBase(Object bindingComponent, View root) {
        // The zero is the count of local fields observed, so the layout watches none.
        super(bindingComponent, root, 0);
    }

    public static ItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_should_installed, root, attachToRoot);
    }
}
