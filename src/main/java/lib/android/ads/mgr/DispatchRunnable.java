package lib.android.ads.mgr;

import callback.AdStateListener;

/**
 * Runs a call chosen by kind, so one Runnable type can be handed to an executor. Kind 0 (the only
 * one) delivers a scene id to a listener.
 */
public final class DispatchRunnable implements Runnable {
    public final Object arg1;
    public final Object arg2;
    public final int kind;

    public DispatchRunnable(Object a1, Object a2, int k) {
        kind = k; arg1 = a1; arg2 = a2;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((AdStateListener)arg1).onEvent((String)arg2);
                break;
        }
    }
}
