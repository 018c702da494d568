package tasks;

import com.bradaria.android.utils.AppContext;
import com.belvevia.android.receiver.VappStateReceiver;

import lib.android.ads.mgr.AdManager;

/**
 * Posted by VappStateReceiver when a clone opened from home finishes: the user is back on the
 * host, so the resume interstitial (preloaded when the clone was opened) is shown. kind 0 is the
 * only step.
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
        AdManager.getInstance().showInsert(AppContext.context, "ad_scene_resume_insert", null);
    }
}
