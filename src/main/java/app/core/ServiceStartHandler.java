/*
 * Enforces ServiceStartQueue's limit on concurrent background starts. active holds dispatched
 * records until their deadline passes or removeRecord drops them. pending holds waiting records,
 * first in, first out. processNextStart expires overdue records, dispatches waiting ones while
 * slots are free, and schedules message 1 for the next deadline.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.TransactionTooLargeException;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Objects;

public final class ServiceStartHandler extends Handler {
    public final ArrayList active;
    public final ArrayList pending;
    public final ArrayMap recordsByPid;
    public final ArrayMap receiverRecords;
    public final ServiceStartQueue queue;

    public final void removeRecord(ServiceRecord serviceRecord) {
        // Freeing an active slot lets the next pending start go at once.
        if (this.active.remove(serviceRecord)) {
            processNextStart();
        }
        this.pending.remove(serviceRecord);
    }

    public final void processNextStart() {
        // Drops any tick already queued, so at most one is pending.
        removeMessages(1);
        long uptimeMillis = SystemClock.uptimeMillis();
        for (int i = 0; i < this.active.size(); i++) {
            ServiceRecord serviceRecord = (ServiceRecord) this.active.get(i);
            if (serviceRecord.startTime <= uptimeMillis) {
                StringDecryptor.decrypt("", "");
                StringDecryptor.decrypt("", "");
                StringDecryptor.decrypt("", "");
                StringDecryptor.decrypt("", "");
                Objects.toString(serviceRecord.filter);
                // i-- revisits the index that the next record has shifted into.
                this.active.remove(i);
                i--;
            }
        }
        while (this.pending.size() > 0 && this.active.size() < this.queue.maxConcurrent) {
            ServiceRecord serviceRecord2 = (ServiceRecord) this.pending.remove(0);
            // A record with no start intent is dropped without being dispatched.
            if (serviceRecord2.boundClients.size() <= 0) {
                StringDecryptor.decrypt("", "");
                StringDecryptor.decrypt("", "");
                StringDecryptor.decrypt("", "");
            } else {
                try {
                    // dispatch calls startService before adding to active, so if it throws, the
                    // record ends up in neither list. If active was empty, dispatch re-enters
                    // processNextStart.
                    this.queue.dispatch(this, ((IntentResult) serviceRecord2.boundClients.get(0)).data, serviceRecord2, false);
                } catch (TransactionTooLargeException e) {
                    // dispatch failures are ignored
                }
            }
        }
        // Example with maxConcurrent 2 and a 15000 ms timeout: A is dispatched at 1000 (deadline
        // 16000), B at 2000 (deadline 17000), and C waits. The tick at 16000 drops A, dispatches C
        // (deadline 31000) and reschedules for B at 17000.
        if (this.active.size() > 0) {
            long j = ((ServiceRecord) this.active.get(0)).startTime;
            if (j > uptimeMillis) {
                uptimeMillis = j;
            }
            sendMessageAtTime(obtainMessage(1), uptimeMillis);
        }
    }

    public ServiceStartHandler(ServiceStartQueue queue, Looper looper) {
        super(looper);
        this.receiverRecords = new ArrayMap();
        this.recordsByPid = new ArrayMap();
        this.pending = new ArrayList();
        this.active = new ArrayList();
        this.queue = queue;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i == 1 || i == 3) {
            // Holds the same lock that startService holds while it changes these lists.
            synchronized (this.queue.lock) {
                processNextStart();
            }
        }
    }
}
