package com.pelvator.sdk.core;

import android.app.Activity;
import android.os.Bundle;

/**
 * The stub activity a clone's activity runs behind (IntentRouter's stub intent). On a device the clone's process
 * puts the clone's activity in its place; started bare, as VmApplication does at boot, it closes at once.
 */
public class GDYAA extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
