package app.core;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The virtual job scheduler: each clone's job (by user, package and the clone's job id) is kept under a job id of
 * the host and scheduled with the system for the host's JobProxy, which runs it in the clone's service.
 */
public final class JobSchedulerManager {
    private static final ObjectFactory holder = new ObjectFactory();
    // the clones' jobs by the host's job id
    private final SparseArray<PersistedJob> jobs = new SparseArray<>();
    private int nextId = 1;

    public static JobSchedulerManager getInstance() {
        return (JobSchedulerManager) holder.get();
    }

    private static JobScheduler scheduler() {
        return (JobScheduler) ProcessHost.getInstance().context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    private int find(int userId, String packageName, int jobId) {
        for (int i = 0; i < jobs.size(); i++) {
            PersistedJob job = jobs.valueAt(i);
            if (job.userId == userId && job.packageName.equals(packageName) && job.jobInfo.getId() == jobId) {
                return jobs.keyAt(i);
            }
        }
        return -1;
    }

    public int schedule(int userId, String packageName, JobInfo info) {
        int id;
        synchronized (jobs) {
            id = find(userId, packageName, info.getId());
            if (id < 0) {
                id = nextId++;
            }
            jobs.put(id, new PersistedJob(packageName, info.getService().getClassName(), "", userId, info, 0));
        }
        JobInfo.Builder builder = new JobInfo.Builder(id, JobProxy.component(ProcessHost.getInstance().context))
                .setExtras(info.getExtras())
                .setRequiredNetworkType(info.getNetworkType())
                .setRequiresCharging(info.isRequireCharging())
                .setRequiresDeviceIdle(info.isRequireDeviceIdle());
        if (info.isPeriodic()) {
            builder.setPeriodic(info.getIntervalMillis(), info.getFlexMillis());
        } else {
            builder.setMinimumLatency(info.getMinLatencyMillis());
            if (info.hasLateConstraint()) {
                builder.setOverrideDeadline(info.getMaxExecutionDelayMillis());
            }
        }
        return scheduler().schedule(builder.build());
    }

    public PersistedJob getJob(int hostJobId) {
        synchronized (jobs) {
            return jobs.get(hostJobId);
        }
    }

    // the clone's pending jobs, as it scheduled them
    public List<JobInfo> getAllPendingJobs(int userId, String packageName) {
        List<JobInfo> out = new ArrayList<>();
        synchronized (jobs) {
            for (int i = 0; i < jobs.size(); i++) {
                PersistedJob job = jobs.valueAt(i);
                if (job.userId == userId && job.packageName.equals(packageName)) {
                    out.add(job.jobInfo);
                }
            }
        }
        return out;
    }

    // cancels one job of a clone, or all its jobs for jobId -1
    public void cancel(int userId, String packageName, int jobId) {
        synchronized (jobs) {
            for (int i = jobs.size() - 1; i >= 0; i--) {
                PersistedJob job = jobs.valueAt(i);
                if (job.userId == userId && job.packageName.equals(packageName)
                        && (jobId == -1 || job.jobInfo.getId() == jobId)) {
                    scheduler().cancel(jobs.keyAt(i));
                    jobs.removeAt(i);
                }
            }
        }
    }

    // a one-off job that finished without asking to run again is done
    public void onJobFinished(int hostJobId, boolean reschedule) {
        synchronized (jobs) {
            PersistedJob job = jobs.get(hostJobId);
            if (job != null && !reschedule && !job.jobInfo.isPeriodic()) {
                jobs.remove(hostJobId);
            }
        }
    }
}
