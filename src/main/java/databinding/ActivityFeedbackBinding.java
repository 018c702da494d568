/*
 * Binds the feedback layout. The public constructor collects its views by id, and the private one
 * hands them to DialogBinding with the included title bar. A dirty flag tracks whether a rebind is
 * pending: setting the view model or invalidating sets it and requests a rebind, and
 * executeBindings only clears it.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.ViewModel;

import com.belvevia.android.R;

/** activity_feedback, with the page's view model as its one variable (BR id 1, "viewmodel"). */
public class ActivityFeedbackBinding extends DialogBinding {

    private static final int BR_VIEWMODEL = 1;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityFeedbackBinding(View root, DataBindingComponent bindingComponent) {
        // The four ids fill slots 1 to 4 in the order listed, and the private constructor reads
        // them from there.
        this(bindingComponent, root, NoVariableBinding.views(root, R.id.button, R.id.editText, R.id.textViewSize, R.id.title));
    }

    private ActivityFeedbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is the included title bar's root. IncludedLayoutBinding.bind throws if that
        // include lacks its back, title or Telegram view.
        super(bindingComponent, root, (TextView) bindings[1], (EditText) bindings[2], (TextView) bindings[3],
                IncludedLayoutBinding.bind((View) bindings[4]));
        // Clears the root's tag before setRootTag stores this binding there.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setPresenter(ViewModel presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than ORs, leaving only the view-model bit set.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is refused. For id 1, a value that is not a ViewModel fails the
        // cast with ClassCastException.
        if (variableId != BR_VIEWMODEL) return false;
        setPresenter((ViewModel) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expressions to the view model.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
