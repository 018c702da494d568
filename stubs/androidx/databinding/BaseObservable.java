package androidx.databinding;

import java.util.concurrent.CopyOnWriteArrayList;

/** Minimal stand-in for androidx.databinding.BaseObservable (Observable comes from databinding-common). */
public class BaseObservable implements Observable {
    private transient CopyOnWriteArrayList<OnPropertyChangedCallback> callbacks;

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (callbacks == null) callbacks = new CopyOnWriteArrayList<>();
        callbacks.addIfAbsent(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (callbacks != null) callbacks.remove(callback);
    }

    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    public void notifyPropertyChanged(int fieldId) {
        CopyOnWriteArrayList<OnPropertyChangedCallback> cbs;
        synchronized (this) { cbs = callbacks; }
        if (cbs == null) return;
        for (OnPropertyChangedCallback cb : cbs) cb.onPropertyChanged(this, fieldId);
    }
}
