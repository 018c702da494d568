/*
 * Sits between the system's job callback and a clone's JobService. The constructor reads the host
 * job id and system callback from the params, then rewrites the params to carry this adapter and
 * the clone's job id. Once the service binds, the job starts with those params. Every callback
 * from the clone goes on to the saved system callback under the host job id. Stop and finish calls
 * also report to JobSchedulerManager and end the job in the proxy.
 */
package app.core;

import android.app.Notification;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * One running clone job: the callback the clone's JobService answers to (under the clone's job id), passed on to
 * the system's callback under the host's job id; also the connection to the clone's service.
 */
public final class JobCallbackAdapter extends IJobCallback.Stub implements ServiceConnection {
    // the host's job id, as the system knows it
    public final int jobId;
    // the clone's own job id
    public final int startId;
    /**
     * The system's own callback, read from the params before the constructor replaces it.
     */
    public final IJobCallback callback;
    public final Object messageHandler;
    public final JobParameters params;
    private final JobProxy proxy;
    // the clone's job service, once bound
    public IBinder binder;

    /**
     * The order matters: jobId and callback must be read before setCallback and setJobId overwrite
     * the params, or they would hold the clone's values.
     */
    public JobCallbackAdapter(JobProxy proxy, JobParameters params, PersistedJob job) {
        this.proxy = proxy;
        this.params = params;
        this.jobId = params.getJobId();
        this.startId = job.jobInfo.getId();
        this.callback = IJobCallback.Stub.asInterface(JobParamsHelper.getCallback(params));
        // The proxy's handler, kept here by reference.
        this.messageHandler = proxy.handler;
        JobParamsHelper.setCallback(params, asBinder());
        JobParamsHelper.setJobId(params, startId);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = service;
        try {
            // The clone's service gets the rewritten params, so it sees its own job id and answers
            // to this adapter.
            IJobService.Stub.asInterface(service).startJob(params);
        } catch (RemoteException e) {
            // When starting fails, this adapter is handed to the proxy's service handler as
            // message 0 with arg1 set to 1.
            proxy.serviceHandler.obtainMessage(0, 1, 0, this).sendToTarget();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // A lost connection posts message 3, carrying this adapter, to the proxy's handler.
        proxy.handler.obtainMessage(3, this).sendToTarget();
    }

    /**
     * Reports the end to JobSchedulerManager under the host job id, then has the proxy end this
     * job.
     */
    private void finished(boolean reschedule) {
        JobSchedulerManager.getInstance().onJobFinished(jobId, reschedule);
        proxy.endJob(this);
    }

    @Override
    public void acknowledgeStartMessage(int id, boolean ongoing) {
        // A start acknowledged as not ongoing means the job is already over, so it is ended here
        // before the acknowledgement goes on.
        if (!ongoing) {
            finished(false);
        }
        try {
            callback.acknowledgeStartMessage(jobId, ongoing);
        } catch (RemoteException e) {
            // the system's side is gone
        }
    }

    @Override
    public void acknowledgeStopMessage(int id, boolean reschedule) {
        finished(reschedule);
        try {
            callback.acknowledgeStopMessage(jobId, reschedule);
        } catch (RemoteException e) {
            // the system's side is gone
        }
    }

    @Override
    public void jobFinished(int id, boolean reschedule) throws RemoteException {
        // The job is ended locally before forwarding, so a RemoteException from the system still
        // leaves it ended.
        finished(reschedule);
        callback.jobFinished(jobId, reschedule);
    }

    /**
     * The clone's id argument is not used; every forward here and below uses the host jobId.
     */
    @Override
    public JobWorkItem dequeueWork(int id) throws RemoteException {
        return callback.dequeueWork(jobId);
    }

    @Override
    public boolean completeWork(int id, int workId) throws RemoteException {
        return callback.completeWork(jobId, workId);
    }

    @Override
    public void acknowledgeGetTransferredDownloadBytesMessage(int id, int workId, long bytes) throws RemoteException {
        callback.acknowledgeGetTransferredDownloadBytesMessage(jobId, workId, bytes);
    }

    @Override
    public void acknowledgeGetTransferredUploadBytesMessage(int id, int workId, long bytes) throws RemoteException {
        callback.acknowledgeGetTransferredUploadBytesMessage(jobId, workId, bytes);
    }

    @Override
    public void updateEstimatedNetworkBytes(int id, JobWorkItem item, long down, long up) throws RemoteException {
        callback.updateEstimatedNetworkBytes(jobId, item, down, up);
    }

    @Override
    public void updateTransferredNetworkBytes(int id, JobWorkItem item, long down, long up) throws RemoteException {
        callback.updateTransferredNetworkBytes(jobId, item, down, up);
    }

    @Override
    public void setNotification(int id, int notificationId, Notification notification, int policy)
            throws RemoteException {
        callback.setNotification(jobId, notificationId, notification, policy);
    }
}
