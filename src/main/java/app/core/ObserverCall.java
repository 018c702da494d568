package app.core;

import android.database.IContentObserver;

// One observer to call for a change, found under the node that holds it.
public final class ObserverCall {
    public final ObserverRegistryNode node;
    public final IContentObserver observer;
    // the change is the observer's own (passed to onChange as selfChange)
    public final boolean selfChange;

    public ObserverCall(ObserverRegistryNode node, IContentObserver observer, boolean selfChange) {
        this.node = node;
        this.observer = observer;
        this.selfChange = selfChange;
    }
}
