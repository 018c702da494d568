package app.core;

import android.app.Service;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseArray;

/**
 * The host's job service: the system runs every clone's job here under the host's job id. A start binds the
 * clone's own JobService and hands it the job under the clone's id, with a callback that reports back to the system.
 */
public class JobProxy extends Service {
    // running jobs by the host's job id
    public final SparseArray<JobCallbackAdapter> jobs = new SparseArray<>();
    public JobMessageHandler handler;
    public ServiceHandler serviceHandler;

    private final IJobService.Stub binder = new IJobService.Stub() {
        @Override
        public void startJob(JobParameters params) {
            handler.obtainMessage(0, params).sendToTarget();
        }

        @Override
        public void stopJob(JobParameters params) {
            handler.obtainMessage(1, params).sendToTarget();
        }

        @Override
        public void onNetworkChanged(JobParameters params) {
        }

        @Override
        public void getTransferredDownloadBytes(JobParameters params, JobWorkItem item) {
        }

        @Override
        public void getTransferredUploadBytes(JobParameters params, JobWorkItem item) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new JobMessageHandler(this, Looper.getMainLooper());
        serviceHandler = new ServiceHandler(this, Looper.getMainLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        handler.obtainMessage(4).sendToTarget();
        super.onDestroy();
    }

    public static ComponentName component(Context context) {
        return new ComponentName(context, JobProxy.class);
    }

    public void startJob(JobParameters params) {
        PersistedJob job = JobSchedulerManager.getInstance().getJob(params.getJobId());
        if (job == null) {
            // the clone's job is gone: finish it with the system
            handler.obtainMessage(2, 0, 0, params).sendToTarget();
            return;
        }
        JobCallbackAdapter adapter = new JobCallbackAdapter(this, params, job);
        synchronized (jobs) {
            jobs.put(adapter.jobId, adapter);
        }
        Intent intent = new Intent().setComponent(new ComponentName(job.packageName, job.serviceName));
        if (!bindService(intent, adapter, Context.BIND_AUTO_CREATE)) {
            serviceHandler.obtainMessage(0, 1, 0, adapter).sendToTarget();
        }
    }

    public void stopJob(JobParameters params) throws RemoteException {
        JobCallbackAdapter adapter;
        synchronized (jobs) {
            adapter = jobs.get(params.getJobId());
        }
        if (adapter == null) {
            return;
        }
        if (adapter.binder == null) {
            serviceHandler.obtainMessage(0, 3, 0, adapter).sendToTarget();
            return;
        }
        JobParamsHelper.setCallback(params, adapter.asBinder());
        JobParamsHelper.setJobId(params, adapter.startId);
        IJobService.Stub.asInterface(adapter.binder).stopJob(params);
    }

    // the session is over: forget it and let go of the clone's service
    public void endJob(JobCallbackAdapter adapter) {
        synchronized (jobs) {
            jobs.remove(adapter.jobId);
        }
        try {
            unbindService(adapter);
        } catch (IllegalArgumentException e) {
            // not bound
        }
    }

    public void clearJobs() {
        synchronized (jobs) {
            for (int i = jobs.size() - 1; i >= 0; i--) {
                endJob(jobs.valueAt(i));
            }
        }
    }

    public static void finishJob(IJobCallback callback, int jobId) {
        try {
            callback.jobFinished(jobId, false);
        } catch (RemoteException e) {
            // the system's side is gone
        }
    }
}
