package callback;

/**
 * The result of an ad load. Also the type of the app/ads adapters' callbacks (adcallbacks) and of
 * LauncherReadyCallback (ResultCallback): the same two calls.
 */
public interface AdLoadCallback {
    void onSuccess();

    void onFailure();
}
