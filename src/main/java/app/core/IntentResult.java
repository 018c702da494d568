package app.core;

import android.content.Intent;

// One asked start of a service.
public final class IntentResult {
    public final Intent data;

    public IntentResult(Intent data) {
        this.data = data;
    }
}
