package lib.android.ads.activity;

import android.app.Activity;
import android.os.Bundle;

import app.ads.AdManagerContract;
import config.AdFormat;
import lib.android.ads.aditem.AdItem;
import lib.android.ads.mgr.AdManager;

/**
 * Shows the resume and shortcut interstitials on a screen of their own (extras key_insert_scene,
 * key_insert_id, key_insert_source = platform code). It finishes with RESULT_OK once the ad is
 * closed, or at once with RESULT_CANCELED when that ad is not ready.
 */
public class InsertAdHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scene = getIntent().getStringExtra("key_insert_scene");
        String adId = getIntent().getStringExtra("key_insert_id");
        AdManagerContract source = AdManager.getInstance().adSourceMap.get(getIntent().getStringExtra("key_insert_source"));
        AdItem item = source == null ? null : source.getAdItem(AdFormat.Type.INSERT, scene, adId);
        if (item == null || !item.isInsertLoaded()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        item.showInsert(this, scene, () -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
