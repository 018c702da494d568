package databinding;

import android.view.View;

import com.belvevia.android.R;

public class ItemTextBinding extends ItemBindingBase  {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is always the root.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView17, 1);
    }

    public ItemTextBinding(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // The array size 2 covers the root plus textView17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ItemTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        final android.widget.TextView textView17 = (android.widget.TextView) bindings[1];
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 marks one pending rebind. hasPendingBindings reports true until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        // There are no expressions to evaluate, so a rebind only clears the dirty flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts non-zero, so a fresh binding reports pending work.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
