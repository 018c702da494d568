/*
 * Runs a clone's job through JobSchedulerManager, which keeps jobs per user and package and stands
 * each behind a host job whose service is JobProxy. When the system starts that host job, JobProxy
 * reaches the clone's JobService through bindService and hands it parameters bearing the clone's
 * job id. The clone's acknowledgements and jobFinished then travel back to the system callback
 * under the host's job id. The second test feeds MethodInvocation objects straight to the job
 * scheduler interceptors. It checks that a process lists and cancels only its own user's and
 * package's jobs.
 */
package app.core

import android.app.Application
import android.app.Notification
import android.app.job.IJobCallback
import android.app.job.IJobService
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.app.job.JobWorkItem
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ParceledListSlice
import android.app.job.IJobScheduler
import android.os.Looper
import android.os.PersistableBundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A clone's job through the virtual job scheduler and the host's job service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JobsTest {
    class CloneJob : JobService() {
        /**
         * Keeps the parameters where the test can read them. Returning true keeps the job running,
         * which the system sees as "start <id> true".
         */
        override fun onStartJob(params: JobParameters): Boolean { started = params; return true }
        override fun onStopJob(params: JobParameters) = false
        /**
         * Companion state is shared by every CloneJob in the JVM.
         */
        companion object { var started: JobParameters? = null }
    }

    // the system's side of a running job
    class SystemCallback : IJobCallback.Stub() {
        /**
         * Each acknowledgement the system side receives, in arrival order.
         */
        val calls = ArrayList<String>()
        override fun acknowledgeStartMessage(jobId: Int, ongoing: Boolean) { calls.add("start $jobId $ongoing") }
        override fun acknowledgeStopMessage(jobId: Int, reschedule: Boolean) { calls.add("stop $jobId $reschedule") }
        override fun jobFinished(jobId: Int, reschedule: Boolean) { calls.add("finished $jobId $reschedule") }
        override fun acknowledgeGetTransferredDownloadBytesMessage(jobId: Int, workId: Int, bytes: Long) {}
        override fun acknowledgeGetTransferredUploadBytesMessage(jobId: Int, workId: Int, bytes: Long) {}
        override fun dequeueWork(jobId: Int): JobWorkItem? = null
        override fun completeWork(jobId: Int, workId: Int) = false
        override fun updateEstimatedNetworkBytes(jobId: Int, item: JobWorkItem?, down: Long, up: Long) {}
        override fun updateTransferredNetworkBytes(jobId: Int, item: JobWorkItem?, down: Long, up: Long) {}
        override fun setNotification(jobId: Int, id: Int, notification: Notification?, policy: Int) {}
    }

    @Test
    fun scheduledCloneJobRunsInItsServiceAndFinishingClearsItFromThePendingList() {
        val app = RuntimeEnvironment.getApplication()
        ProcessHost.getInstance().attachContext(app)
        val chat = "com.example.chat"
        val component = ComponentName(chat, "$chat.SyncJob")
        val jobs = JobSchedulerManager.getInstance()

        // A minimum latency keeps the job pending, so it can be listed.
        assertEquals(JobScheduler.RESULT_SUCCESS, jobs.schedule(1, chat, JobInfo.Builder(7, component).setMinimumLatency(1000).build()))
        assertEquals(listOf(7), jobs.getAllPendingJobs(1, chat).map { it.id })
        // The same package under user 2 has none of user 1's jobs.
        assertTrue(jobs.getAllPendingJobs(2, chat).isEmpty())
        // single fails unless the host scheduler holds exactly one job.
        val hostJob = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single()
        assertEquals(JobProxy::class.java.name, hostJob.service.className)

        // binding the clone's job service reaches this one
        val clone = Robolectric.buildService(CloneJob::class.java).create().get()
        // Robolectric answers bindService for the clone's component with CloneJob's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(component, clone.onBind(Intent()))
        // the system starts the host's job
        val proxy = Robolectric.buildService(JobProxy::class.java).create().get()
        val system = SystemCallback()
        // Parameters as the system would send them: the host's job id, with the SystemCallback as
        // the callback.
        val params = JobParameters(system, null, hostJob.id, PersistableBundle(), null, null, 0, false, false, false, null, null, null)
        IJobService.Stub.asInterface(proxy.onBind(Intent())).startJob(params)
        // Runs the work JobProxy posted to the main looper, including the clone's start.
        shadowOf(Looper.getMainLooper()).idle()

        val started = CloneJob.started!!
        assertEquals(7, started.jobId) // the clone sees its own job id
        assertEquals(listOf("start ${hostJob.id} true"), system.calls)

        // the clone's service finishes (what its JobService.jobFinished sends; Robolectric's shadow only records it)
        started.callback.jobFinished(started.jobId, false)
        shadowOf(Looper.getMainLooper()).idle()
        // The finish is relayed under the host's job id, not the clone's 7.
        assertEquals("finished ${hostJob.id} false", system.calls.last())
        assertTrue(jobs.getAllPendingJobs(1, chat).isEmpty())
        // JobProxy no longer tracks the job.
        assertEquals(0, proxy.jobs.size())
    }

    @Test
    fun aCloneProcessSeesAndCancelsOnlyItsOwnJobsThroughTheJobSchedulerHooks() {
        ProcessHost.getInstance().attachContext(RuntimeEnvironment.getApplication())
        val self = ProcessHost.getInstance().processName // this process stands for the clone (user 0)
        val jobs = JobSchedulerManager.getInstance()
        // Every job names a service in this process's package and stays pending because of its
        // latency.
        fun job(id: Int) = JobInfo.Builder(id, ComponentName(self, "$self.Job")).setMinimumLatency(1000).build()
        jobs.schedule(0, self, job(7))
        jobs.schedule(0, self, job(8))
        // Same id 7 under user 1 and another package under user 0, so the checks below can show
        // what a process must not see.
        jobs.schedule(1, self, job(7))
        jobs.schedule(0, "com.example.other", job(9))

        val pending = MethodInvocation(null, IJobScheduler::class.java.getMethod("getAllPendingJobs"), arrayOf())
        MultiMapResultHandler().beforeInvoke(pending)
        // The interceptor answers the call itself, with a map of namespace to job list.
        val byNamespace = pending.result as Map<*, *>
        // Only user 0's jobs of this package, 7 and 8, sit under the null namespace; sorted
        // because order is not what is checked.
        assertEquals(listOf(7, 8), (byNamespace[null] as ParceledListSlice<*>).list.map { (it as JobInfo).id }.sorted())

        val cancel = IJobScheduler::class.java.getMethod("cancel", String::class.java, Int::class.javaPrimitiveType)
        // A cancel naming another namespace leaves job 7 in place.
        RemoteCallInterceptor().beforeInvoke(MethodInvocation(null, cancel, arrayOf("other-namespace", 7)))
        // Null namespace cancels user 0's job 8 only; the assertions show user 1's 7 and the other
        // package's 9 are untouched.
        RemoteCallInterceptor().beforeInvoke(MethodInvocation(null, cancel, arrayOf(null, 8)))
        assertEquals(listOf(7), jobs.getAllPendingJobs(0, self).map { it.id })
        assertEquals(listOf(7), jobs.getAllPendingJobs(1, self).map { it.id })
        assertEquals(listOf(9), jobs.getAllPendingJobs(0, "com.example.other").map { it.id })
    }
}
