package databinding;

import android.view.View;

import com.belvevia.android.R;

public class SystemListBinding extends ContentListBinding  {

    /**
     * Slot 1 holds the included title bar, slot 2 the list, slot 3 the icon and slot 4 the
     * text.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.rvSystem, 2);
        sViewsWithIds.put(R.id.icCloneEmpty, 3);
        sViewsWithIds.put(R.id.tvClone, 4);
    }

    public SystemListBinding(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // The array size 5 covers the root plus four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private SystemListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the argument order: the icon comes from slot 3. The included
        // layout is bound only when slot 1 holds a view, and is null otherwise.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (bindings[1] != null) ? IncludedLayoutBinding.bind((View) bindings[1]) : null
            , (android.widget.TextView) bindings[4]
            );
        // Clears the root's binding tag once it has been mapped.
        this.constraintLayout.setTag(null);
        // Stores this binding on the root so it can be looked up from the view later.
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
