package app.core;

import android.app.job.JobInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

// A clone process's client of the virtual job scheduler.
public final class JobSchedulerClient {
    private static final JobSchedulerClient instance = new JobSchedulerClient();
    public final JobSchedulerService jobScheduler = JobSchedulerManager.getInstance();

    public static JobSchedulerClient getInstance() {
        return instance;
    }

    // this clone's pending jobs by namespace (null: the default one); all namespaces, or only the one given
    public Map<String, List<JobInfo>> getPendingJobs(String namespace, boolean onlyNamespace) {
        ProcessHost host = ProcessHost.getInstance();
        Map<String, List<JobInfo>> jobs = jobScheduler.getPendingJobs(host.getRemoteUid(), host.getProcessName());
        if (onlyNamespace) {
            jobs.keySet().retainAll(Collections.singleton(namespace));
        }
        return jobs;
    }
}
