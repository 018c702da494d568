package tasks;

import com.bradaria.android.utils.AppContext;
import com.belvevia.android.receiver.VappStateReceiver;

import lib.android.ads.mgr.AdManager;

/**
 * Posted by VappStateReceiver when a clone that was not opened from home finishes. When the engine
 * asks the host to assist (key_request_assist), the resume interstitial is shown on its own screen.
 * kind 20 is the only step.
 */
public final class AssistResumeInsertTask implements Runnable {
    public final VappStateReceiver receiver;
    public final Boolean requestAssist;
    public final int kind;

    public AssistResumeInsertTask(VappStateReceiver receiver, Boolean requestAssist, int kind) {
        this.receiver = receiver;
        this.requestAssist = requestAssist;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (requestAssist) {
            AdManager.getInstance().showInsert(AppContext.context, "ad_scene_resume_insert", null);
        }
    }
}
