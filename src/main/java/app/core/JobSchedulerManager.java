package app.core;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The virtual job scheduler: each clone's job (by user, package and the clone's job id) is kept under a job id of
 * the host and scheduled with the system for the host's JobProxy, which runs it in the clone's service.
 */
public final class JobSchedulerManager implements JobSchedulerService {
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

    // a clone's process is named after its package (package[:suffix])
    private static String packageOf(String processName) {
        int colon = processName.indexOf(':');
        return colon < 0 ? processName : processName.substring(0, colon);
    }

    // the clone's pending jobs by namespace; the clones' jobs are kept in the default one (null)
    @Override
    public Map<String, List<JobInfo>> getPendingJobs(int userId, String processName) {
        Map<String, List<JobInfo>> out = new HashMap<>();
        out.put(null, getAllPendingJobs(userId, packageOf(processName)));
        return out;
    }

    @Override
    public void cancelForProcess(int jobId, int userId, String namespace, String processName) {
        cancel(userId, packageOf(processName), namespace == null ? "" : namespace, jobId);
    }

    // cancels one job of a clone in a namespace ("" the default), or all of them for jobId -1
    public void cancel(int userId, String packageName, String namespace, int jobId) {
        synchronized (jobs) {
            for (int i = jobs.size() - 1; i >= 0; i--) {
                PersistedJob job = jobs.valueAt(i);
                if (job.userId == userId && job.packageName.equals(packageName) && job.tag.equals(namespace)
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
