package app.core;

import android.app.job.JobInfo;

import java.util.List;
import java.util.Map;

// The virtual job scheduler's calls from a clone's process (the process names the clone's package).
public interface JobSchedulerService {
    void cancelForProcess(int jobId, int userId, String namespace, String processName);

    Map<String, List<JobInfo>> getPendingJobs(int userId, String processName);
}
