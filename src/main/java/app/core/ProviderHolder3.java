package app.core;

import android.database.IContentObserver;

// One observer to call for a change, found under the node that holds it.
public final class ProviderHolder3 {
    public final ObserverRegistryNode provider;
    public final IContentObserver observer;
    // the change is the observer's own (passed to onChange as selfChange)
    public final boolean notifyForDescendants;

    public ProviderHolder3(ObserverRegistryNode provider, IContentObserver observer, boolean selfChange) {
        this.provider = provider;
        this.observer = observer;
        this.notifyForDescendants = selfChange;
    }
}
