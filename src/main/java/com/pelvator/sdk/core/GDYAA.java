package com.pelvator.sdk.core;

import android.app.Activity;

/**
 * The engine's stub activity, started by VmApplication when the main process starts (translucent
 * in the manifest). Shell: the engine's launch issue fills it.
 */
public class GDYAA extends Activity {
}
