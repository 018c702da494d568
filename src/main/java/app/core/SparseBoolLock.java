package app.core;

/**
 * Per-slot re-entry guard: acquire is true for the outermost call of a slot and false for a call nested in it;
 * each acquire is paired with a release.
 */
public final class SparseBoolLock {
    private final int[] depth;

    public SparseBoolLock(int size) {
        depth = new int[size];
    }

    public synchronized boolean acquire(int slot) {
        return ++depth[slot] == 1;
    }

    public synchronized void release(int slot) {
        depth[slot]--;
    }
}
