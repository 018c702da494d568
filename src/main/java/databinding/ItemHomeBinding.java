package databinding;

import android.view.View;

import com.belvevia.android.R;

public class ItemHomeBinding extends CloneBindingBase  {

    /**
     * The click view takes slot 1, the icon slot 2, the hot badge slot 3, the user id slot 4 and
     * the name slot 5.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vClick, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.ivHot, 3);
        sViewsWithIds.put(R.id.tvUserId, 4);
        sViewsWithIds.put(R.id.tvAppName, 5);
    }

    public ItemHomeBinding(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // The array size 6 covers the root plus five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ItemHomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the ConstraintLayout root and is passed second. The click view from slot 1 is
        // passed last.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[1]
            );
        final android.widget.ImageView ivHot = (android.widget.ImageView) bindings[3];
        // Clears the binding tag left on rootLayout after mapping.
        this.rootLayout.setTag(null);
        // Stores this binding on the root so it can be looked up from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        // Every variable id is reported as accepted, but no value is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts non-zero, so a fresh binding reports pending work.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
