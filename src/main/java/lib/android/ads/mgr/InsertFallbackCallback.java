/*
 * Per-step callback of the interstitial load chain. Success goes straight to the caller's
 * callback; failure re-enters loadInsertRecursive at the next source in the same list.
 */
package lib.android.ads.mgr;

import android.content.Context;

import callback.AdLoadCallback;

import java.util.List;

class InsertFallbackCallback implements AdLoadCallback {
    public final Context context;
    public final List sources;
    public final String sceneId;
    /**
     * Position of the source this callback was created for; failure retries at index + 1.
     */
    public final int index;
    public final AdLoadCallback callback;
    public final BaseAdManager owner;

    public InsertFallbackCallback(BaseAdManager mgr, AdLoadCallback cb, Context ctx, List src, String key, int i) {
        this.owner = mgr;
        this.callback = cb;
        this.context = ctx;
        this.sources = src;
        this.sceneId = key;
        this.index = i;
    }

    @Override
    public void onSuccess() {
        AdManager.notifySuccess(callback);
    }

    @Override
    public void onFailure() {
        owner.loadInsertRecursive(context, sources, sceneId, index + 1, callback);
    }
}
