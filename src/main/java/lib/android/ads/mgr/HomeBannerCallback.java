/*
 * Final callback of the home banner load chain. On success it tells every registered
 * AdStateListener that the home banner scene has loaded; failure is ignored.
 */
package lib.android.ads.mgr;

import callback.AdLoadCallback;

class HomeBannerCallback implements AdLoadCallback {
    public final String sceneId;
    public final AdManager manager;
    public HomeBannerCallback(AdManager manager) {
        this.manager = manager;
        this.sceneId = "ad_scene_home_banner";
    }

    @Override
    public void onSuccess() {
        manager.notifyListeners(sceneId);
    }

    @Override
    public void onFailure() {

    }
}
