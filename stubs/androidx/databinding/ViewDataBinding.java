package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Minimal stand-in for androidx.databinding.ViewDataBinding (databinding-runtime is an AAR that Maven
 * Central does not serve). It keeps the members that hand-written (or once generated) binding classes
 * call: the (component, root, localFieldCount) constructor, mapBindings, setRootTag, requestRebind,
 * executePendingBindings, updateRegistration, inflateInternal, and the abstract binding methods.
 * Not supported: <include> bindings (IncludedLayouts is accepted and ignored), two-way binding.
 */
public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();
    private static final String BINDING_TAG_PREFIX = "binding_";

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final Observable[] mLocalFields;
    private final Observable.OnPropertyChangedCallback[] mLocalCallbacks;
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private Handler mUiHandler;
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) { mPendingRebind = false; }
        executePendingBindings();
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
        mLocalFields = new Observable[localFieldCount];
        mLocalCallbacks = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this((DataBindingComponent) bindingComponent, root, localFieldCount);
    }

    // ---- what a binding class implements ------------------------------------------------------
    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    // ---- public API ----------------------------------------------------------------------------
    @Override
    public View getRoot() {
        return mRoot;
    }

    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) return;
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    public void unbind() {
        for (int i = 0; i < mLocalFields.length; i++) unregisterFrom(i);
    }

    // ---- for binding classes ----------------------------------------------------------------------
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) return;
            mPendingRebind = true;
        }
        if (mUiHandler == null) mUiHandler = new Handler(Looper.getMainLooper());
        mUiHandler.post(mRebindRunnable);
    }

    protected void setRootTag(View view) {
        synchronized (BINDINGS) { BINDINGS.put(view, this); }
    }

    protected void setRootTag(View[] views) {
        for (View v : views) setRootTag(v);
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (mLocalFields[localFieldId] == observable) return false;
        unregisterFrom(localFieldId);
        if (observable == null) return true;
        final int id = localFieldId;
        Observable.OnPropertyChangedCallback cb = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (onFieldChange(id, sender, propertyId)) requestRebind();
            }
        };
        mLocalFields[localFieldId] = observable;
        mLocalCallbacks[localFieldId] = cb;
        observable.addOnPropertyChangedCallback(cb);
        return true;
    }

    protected boolean unregisterFrom(int localFieldId) {
        Observable o = mLocalFields[localFieldId];
        if (o == null) return false;
        o.removeOnPropertyChangedCallback(mLocalCallbacks[localFieldId]);
        mLocalFields[localFieldId] = null;
        mLocalCallbacks[localFieldId] = null;
        return true;
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    static ViewDataBinding getBinding(View v) {
        if (v == null) return null;
        synchronized (BINDINGS) { return BINDINGS.get(v); }
    }

    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
                                                                   ViewGroup parent, boolean attachToParent,
                                                                   Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    /**
     * Walks the view tree from root and fills an array of numBindings views: index N for a view tagged
     * "binding_N", index 0 for a root tagged "layout/..._0", and viewsWithIds.get(id) for views whose
     * id is in viewsWithIds.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View r : roots) mapBindings(r, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null && !isRoot) return; // belongs to another binding
        Object tag = view.getTag();
        boolean indexed = false;
        if (tag instanceof String) {
            String t = (String) tag;
            if (isRoot && t.startsWith("layout") && t.lastIndexOf('_') > 0) {
                int index = parseIndex(t, t.lastIndexOf('_') + 1);
                if (index >= 0 && index < bindings.length && bindings[index] == null) {
                    bindings[index] = view;
                    indexed = true;
                }
            } else if (t.startsWith(BINDING_TAG_PREFIX)) {
                int index = parseIndex(t, BINDING_TAG_PREFIX.length());
                if (index >= 0 && index < bindings.length && bindings[index] == null) {
                    bindings[index] = view;
                    indexed = true;
                }
            }
        }
        if (!indexed && viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && index < bindings.length && bindings[index] == null) bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) mapBindings(g.getChildAt(i), bindings, viewsWithIds, false);
        }
    }

    private static int parseIndex(String s, int start) {
        try {
            return Integer.parseInt(s.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    protected static boolean safeUnbox(Boolean b) { return b != null && b; }

    protected static int safeUnbox(Integer i) { return i == null ? 0 : i; }

    protected static long safeUnbox(Long l) { return l == null ? 0L : l; }

    protected static float safeUnbox(Float f) { return f == null ? 0f : f; }

    protected static double safeUnbox(Double d) { return d == null ? 0d : d; }

    /** Accepted for source compatibility with generated code; <include> bindings are not mapped. */
    protected static class IncludedLayouts {
        public IncludedLayouts(int size) {}

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {}
    }
}
