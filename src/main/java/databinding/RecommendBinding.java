package databinding;

import android.view.View;

import com.belvevia.android.R;

public class RecommendBinding extends RecommendBindingBase  {

    /**
     * The titles take slots 1 and 3, and the list takes slot 2. Slot 0 is the ConstraintLayout
     * root.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvRecommend, 1);
        sViewsWithIds.put(R.id.rvRecommend, 2);
        sViewsWithIds.put(R.id.tvSystem, 3);
    }

    public RecommendBinding(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // The array size 4 covers the root plus three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private RecommendBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The list comes from slot 2 even though it is the first argument.
        super(bindingComponent, root
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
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
        // The flag is cleared only by executeBindings.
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
