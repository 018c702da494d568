package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the data binding layouts that declare no variables and no expressions: a rebind only
 * clears the dirty flag.
 */
public abstract class NoVariableBinding extends ViewDataBinding {

    private long mDirtyFlags = 0xffffffffffffffffL;

    protected NoVariableBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /** Clears the root's layout tag, keeps this binding on the root and schedules the first rebind. */
    protected final void bindRoot(View root) {
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** The views of root with the given ids, at indexes 1..n (index 0 is the root). */
    protected static Object[] views(View root, int... ids) {
        android.util.SparseIntArray byId = new android.util.SparseIntArray();
        for (int i = 0; i < ids.length; i++) byId.put(ids[i], i + 1);
        return mapBindings(null, root, ids.length + 1, null, byId);
    }
}
