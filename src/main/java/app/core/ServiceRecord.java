package app.core;

import android.content.ComponentName;

import java.util.ArrayList;

// A service start waiting in, or running through, the start queue.
public final class ServiceRecord {
    public final ComponentName filter;
    // the starts asked for this service, first one first
    public final ArrayList<IntentResult> boundClients = new ArrayList<>();
    // when its background start counts as done (uptime)
    public long startTime;

    public ServiceRecord(ComponentName filter) {
        this.filter = filter;
    }
}
