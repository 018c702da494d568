package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.TransactionTooLargeException;

/**
 * Background service starts: at most maxConcurrent start at once; a start counts as running until the service
 * says it is up (handler.removeRecord) or DEFAULT_TIMEOUT has passed. Later starts wait in the handler's list.
 */
public final class ServiceStartQueue {
    public static int DEFAULT_TIMEOUT = 15 * 1000;
    public final int maxConcurrent;
    public final Object lock = new Object();
    public final ServiceStartHandler handler;
    private final Context context;

    public ServiceStartQueue(Context context, int maxConcurrent, Looper looper) {
        this.context = context;
        this.maxConcurrent = maxConcurrent;
        this.handler = new ServiceStartHandler(this, looper);
    }

    // starts the service now, or queues it when too many are starting; returns the record
    public ServiceRecord startService(Intent intent) throws TransactionTooLargeException {
        ServiceRecord record = new ServiceRecord(intent.getComponent());
        record.boundClients.add(new IntentResult(intent));
        synchronized (lock) {
            if (handler.active.size() >= maxConcurrent) {
                handler.pending.add(record);
            } else {
                dispatch(handler, intent, record, false);
            }
        }
        return record;
    }

    // hands the start to the host and counts it as starting in the background
    public void dispatch(ServiceStartHandler queue, Intent data, ServiceRecord record, boolean foreground)
            throws TransactionTooLargeException {
        context.startService(data);
        if (!foreground) {
            boolean first = queue.active.isEmpty();
            queue.active.add(record);
            record.startTime = SystemClock.uptimeMillis() + DEFAULT_TIMEOUT;
            if (first) {
                queue.processNextStart();
            }
        }
    }
}
