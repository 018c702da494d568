package databinding;

import android.view.View;

import com.belvevia.android.R;

public class MainBinding extends MaskedLayoutBinding  {

    /**
     * Slots 1 to 9 hold the mapped views, and slot 0 is the root. Nine ids plus the root give the
     * array size of 10.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statusPlaceView, 1);
        sViewsWithIds.put(R.id.clHeader, 2);
        sViewsWithIds.put(R.id.tvAppName, 3);
        sViewsWithIds.put(R.id.icSetting, 4);
        sViewsWithIds.put(R.id.flAdContainer, 5);
        sViewsWithIds.put(R.id.rvContent, 6);
        sViewsWithIds.put(R.id.ivClone, 7);
        sViewsWithIds.put(R.id.flBannerContainer, 8);
        sViewsWithIds.put(R.id.maskView, 9);
    }

    public MainBinding(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // The size 10 must stay one more than the highest slot used, which is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private MainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments do not follow slot order. For example, the header comes from slot 2, the ad
        // container from slot 5 and the banner from slot 8.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (com.belvevia.android.view.MaskView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.view.View) bindings[1]
            );
        final android.widget.TextView appNameView = (android.widget.TextView) bindings[3];
        // Clears the root's binding tag once it has been mapped.
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so it can be looked up from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 marks one pending rebind until executeBindings runs.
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
