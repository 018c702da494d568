package tasks;

import com.belvevia.android.receiver.VappStateReceiver;

/**
 * VappStateReceiver's FINISH_ACTIVITY step when a clone was launched from the app (posted after
 * 300 ms). Shell so that the receiver compiles: the receivers' issue fills it.
 */
public final class VappStateTask implements Runnable {
    public final VappStateReceiver receiver;
    public final int kind;

    public VappStateTask(VappStateReceiver receiver, int kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
