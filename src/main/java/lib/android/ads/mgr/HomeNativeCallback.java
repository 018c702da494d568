/*
 * Final callback of the home native load chain. On success it tells every registered
 * AdStateListener that the home native scene has loaded; failure is ignored.
 */
package lib.android.ads.mgr;

import callback.AdLoadCallback;

class HomeNativeCallback implements AdLoadCallback {
    public final String sceneId;
    public final AdManager manager;
    public HomeNativeCallback(AdManager manager) {
        this.manager = manager;
        this.sceneId = "ad_scene_home_native";
    }

    @Override
    public void onSuccess() {
        manager.notifyListeners(sceneId);
    }

    @Override
    public void onFailure() {

    }
}
