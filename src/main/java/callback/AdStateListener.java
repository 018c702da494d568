package callback;

/**
 * Told the scene id of an ad that has loaded (BaseAdManager.listeners); HomeActivity's
 * AdSceneListener shows it.
 */
public interface AdStateListener {
    void onEvent(String sceneId);
}
