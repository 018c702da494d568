package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ServiceHandler extends Handler {
    public final JobProxy service;

    public ServiceHandler(JobProxy s, Looper looper) {
        super(looper);
        this.service = s;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.arg1;
        JobCallbackAdapter jobCallbackAdapter = (JobCallbackAdapter) message.obj;
        if (i == 1) {
            jobCallbackAdapter.acknowledgeStartMessage(jobCallbackAdapter.jobId, false);
        }
        if (i == 3) {
            jobCallbackAdapter.acknowledgeStopMessage(jobCallbackAdapter.jobId, false);
        }
    }
}
