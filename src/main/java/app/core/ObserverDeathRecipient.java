/*
 * Records one content observer held on a node of the observer tree, with the caller's uid, pid and
 * user id and whether it wants changes below its URI. Building it links it to the observer's
 * binder. When that binder dies, it takes the lock it was given and removes the observer from its
 * node.
 */
package app.core;

import android.database.IContentObserver;
import android.os.IBinder;
import android.os.RemoteException;

// A registered observer; it leaves its node when its process dies.
public final class ObserverDeathRecipient implements IBinder.DeathRecipient {
    public final IContentObserver observer;
    public final boolean notifyForDescendants;
    public final int uid;
    public final int pid;
    public final int userId;
    private final Object lock;
    private final ObserverRegistryNode node;

    public ObserverDeathRecipient(ObserverRegistryNode node, IContentObserver observer, boolean notifyForDescendants,
                                  Object lock, int uid, int pid, int userId) {
        this.node = node;
        this.observer = observer;
        this.notifyForDescendants = notifyForDescendants;
        this.lock = lock;
        this.uid = uid;
        this.pid = pid;
        this.userId = userId;
        try {
            observer.asBinder().linkToDeath(this, 0);
        } catch (RemoteException e) {
            binderDied();
        }
    }

    @Override
    public void binderDied() {
        // This is the lock passed in through addObserver, so removal happens under the same lock
        // as the tree's other callers.
        synchronized (lock) {
            node.removeObserver(observer);
        }
    }
}
