package com.applovin.impl.sdk;

import com.belvevia.android.receiver.VappStateReceiver;

/**
 * VappStateReceiver's FINISH_ACTIVITY step otherwise (posted after 500 ms): the app's own runnable,
 * not AppLovin's. Shell so that the receiver compiles: the receivers' issue fills it.
 */
public final class d0_2 implements Runnable {
    public final VappStateReceiver receiver;
    public final Boolean requestAssist;
    public final int kind;

    public d0_2(VappStateReceiver receiver, Boolean requestAssist, int kind) {
        this.receiver = receiver;
        this.requestAssist = requestAssist;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
