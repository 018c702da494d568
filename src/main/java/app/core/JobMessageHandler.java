/*
 * Runs job-service work on the given Looper, choosing by message.what. Codes 0 and 1 start and
 * stop a job on jobService. Code 2 reports a finished job straight to the IJobCallback inside the
 * JobParameters, and code 3 drops a job from jobService.jobs and tries to attach it to a remote
 * connection. Code 4 clears all jobs. Exceptions from start, stop and attach are caught here
 * instead of escaping the handler.
 */
package app.core;

import android.app.job.IJobCallback;
import android.app.job.JobParameters;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

// Handler for job proxy messages.
public final class JobMessageHandler extends Handler {
    public final JobProxy jobService;

    public JobMessageHandler(JobProxy jobService, Looper looper) {
        super(looper);
        this.jobService = jobService;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Case 0 expects a JobParameters in obj; a failed start is only logged, and the
                // job stays unstarted.
                JobParameters job2 = (JobParameters) message.obj;
                try {
                    this.jobService.startJob(job2);
                    return;
                } catch (Exception ex) {
                    StringDecryptor.decrypt("", "");
                    StringDecryptor.decrypt("", "");
                    job2.getJobId();
                }
                break;
            case 1:
                JobParameters job3 = (JobParameters) message.obj;
                try {
                    this.jobService.stopJob(job3);
                    return;
                } catch (Exception ex) {
                    StringDecryptor.decrypt("", "");
                    StringDecryptor.decrypt("", "");
                }
                break;
            case 2: {
                JobParameters job4 = (JobParameters) message.obj;
                // Only arg2 == 1 gives true; any other value, including an unset 0, reports false.
                boolean result = message.arg2 == 1;
                IBinder binder = JobParamsHelper.getCallback(job4);
                IJobCallback callback = IJobCallback.Stub.asInterface(binder);
                // asInterface returns null for a null binder, so parameters without a callback
                // land in the else branch.
                if (callback != null) {
                    try {
                        callback.jobFinished(job4.getJobId(), result);
                        return;
                    } catch (RemoteException ex) {
                        StringDecryptor.decrypt("", "");
                        StringDecryptor.decrypt("", "");
                    }
                } else {
                    StringDecryptor.decrypt("", "");
                    StringDecryptor.decrypt("", "");
                }
                return;
            }
            case 3:
                JobCallbackAdapter clientAdapter = (JobCallbackAdapter) message.obj;
                JobProxy jobService = this.jobService;
                try {
                    // Removal runs under the jobs lock, before the handoff, so the job is
                    // untracked here even if attaching fails.
                    synchronized (jobService.jobs) {
                        jobService.jobs.remove(clientAdapter.jobId);
                    }
                    JobSchedulerManager.getInstance();
                    IBinder connectionBinder = clientAdapter.binder;
                    // Hands the job over to the remote side; the job is finished here if that fails
                    boolean attached = false;
                    if (connectionBinder != null) {
                        try {
                            attached = JobConnectionStub.asInterface(connectionBinder).attachConnection(clientAdapter.messageHandler, clientAdapter.startId);
                        } catch (Exception ex) {
                        }
                    }
                    // Not attached when the binder is null, attach throws, or attach returns
                    // false; in each case the job is finished here.
                    if (!attached) {
                        JobProxy.finishJob(clientAdapter.callback, clientAdapter.jobId);
                    }
                    return;
                } catch (Exception ignored) {
                }
                return;
            case 4:
                // Code 4 takes no payload in obj.
                this.jobService.clearJobs();
                return;
            default: {
                StringDecryptor.decrypt("", "");
                StringDecryptor.decrypt("", "");
                return;
            }
        }
    }
}
