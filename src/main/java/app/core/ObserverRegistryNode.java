/*
 * Keeps content observers in a tree keyed by URI pieces and works out which of them a change must
 * reach. addObserver walks down one piece per level, creating nodes as needed, and stores a record
 * where the URI ends. removeObserver walks the whole tree and prunes nodes left empty.
 * collectMatchingObservers follows the changed URI's path, filtering each node's records by
 * sender, user and descendant flags.
 */
package app.core;

import android.database.IContentObserver;
import android.net.Uri;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * A tree of observers by URI: the root's children are authorities, then one node per path segment.
 * A change reaches the observers of its own node, those above it that asked for descendants, and all below it.
 */
public final class ObserverRegistryNode {
    /**
     * A user id of -1 on either the change or the record matches every user in collectOwn.
     */
    private static final int USER_ALL = -1;
    // ContentResolver.NOTIFY_SKIP_NOTIFY_FOR_DESCENDANTS
    private static final int SKIP_NOTIFY_FOR_DESCENDANTS = 1 << 1;
    private final String name;
    private final ArrayList<ObserverRegistryNode> children = new ArrayList<>();
    /**
     * One record per add, so the same observer added twice is kept twice, and each removeObserver
     * call drops only one of them per node.
     */
    public final ArrayList<ObserverDeathRecipient> observers = new ArrayList<>();

    public ObserverRegistryNode(String name) {
        this.name = name;
    }

    private static String segment(Uri uri, int index) {
        return index == 0 ? uri.getAuthority() : uri.getPathSegments().get(index - 1);
    }

    private static int countSegments(Uri uri) {
        return uri == null ? 0 : uri.getPathSegments().size() + 1;
    }

    public void addObserver(Uri uri, int index, IContentObserver observer, boolean notifyForDescendants, Object lock,
                            int uid, int pid, int userId) {
        if (index == countSegments(uri)) {
            observers.add(new ObserverDeathRecipient(this, observer, notifyForDescendants, lock, uid, pid, userId));
            return;
        }
        String segment = segment(uri, index);
        // A URI without an authority gives null at index 0 and is refused.
        if (segment == null) {
            throw new IllegalArgumentException("Invalid Uri (" + uri + ") used for observer");
        }
        // A child with the same name is reused; otherwise a new child is added and the walk goes
        // on in it.
        for (ObserverRegistryNode child : children) {
            if (child.name.equals(segment)) {
                child.addObserver(uri, index + 1, observer, notifyForDescendants, lock, uid, pid, userId);
                return;
            }
        }
        ObserverRegistryNode child = new ObserverRegistryNode(segment);
        children.add(child);
        child.addObserver(uri, index + 1, observer, notifyForDescendants, lock, uid, pid, userId);
    }

    // true when this node is left empty
    public boolean removeObserver(IContentObserver observer) {
        // Children are visited first so that subtrees left empty are pruned; i-- keeps the index
        // on the next child after a removal.
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).removeObserver(observer)) {
                children.remove(i--);
            }
        }
        IBinder binder = observer.asBinder();
        // Matches on the binder rather than the interface object, drops only the first match at
        // this node, and unlinks its death notice.
        for (int i = 0; i < observers.size(); i++) {
            ObserverDeathRecipient entry = observers.get(i);
            if (entry.observer.asBinder() == binder) {
                observers.remove(i);
                binder.unlinkToDeath(entry, 0);
                break;
            }
        }
        // True tells the caller it may drop this node.
        return children.isEmpty() && observers.isEmpty();
    }

    private void collectOwn(boolean leaf, IContentObserver observer, boolean selfNotify, int flags, int userId,
                            ArrayList<ObserverCall> out) {
        // A null sender matches no record, so no record is then marked as a self change.
        IBinder sender = observer == null ? null : observer.asBinder();
        for (ObserverDeathRecipient entry : observers) {
            boolean selfChange = entry.observer.asBinder() == sender;
            if (selfChange && !selfNotify) {
                continue;
            }
            if (userId != USER_ALL && entry.userId != USER_ALL && userId != entry.userId) {
                continue;
            }
            // On the changed node and every node under it (leaf), a record is skipped only when
            // SKIP_NOTIFY_FOR_DESCENDANTS is set and the record wants descendants; on nodes above,
            // only records that asked for descendants are kept.
            if (leaf ? (flags & SKIP_NOTIFY_FOR_DESCENDANTS) != 0 && entry.notifyForDescendants
                    : !entry.notifyForDescendants) {
                continue;
            }
            out.add(new ObserverCall(this, entry.observer, selfChange));
        }
    }

    public void collectMatchingObservers(Uri uri, int index, IContentObserver observer, boolean selfNotify, int flags,
                                         int userId, ArrayList out) {
        String segment = null;
        if (index >= countSegments(uri)) {
            collectOwn(true, observer, selfNotify, flags, userId, out);
        } else {
            segment = segment(uri, index);
            collectOwn(false, observer, selfNotify, flags, userId, out);
        }
        // Above the leaf, only the child named by the next piece is followed, and the loop stops
        // at the first such child; at and below the leaf, every child is visited.
        for (ObserverRegistryNode child : children) {
            if (segment == null || child.name.equals(segment)) {
                child.collectMatchingObservers(uri, index + 1, observer, selfNotify, flags, userId, out);
                if (segment != null) {
                    break;
                }
            }
        }
    }
}
