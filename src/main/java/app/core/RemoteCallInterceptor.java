/*
 * Turns an intercepted call that carries an Integer job id into a cancel request to the job
 * scheduler service for the host process and remote uid, then answers the call with null.
 */
package app.core;

public final class RemoteCallInterceptor extends InterceptorHandler {
    @Override // app.core.InterceptorHandler
    public final void beforeInvoke(CallContext callContext) {
        Object[] args = ((MethodInvocation) callContext).args;
        int index = ArrayUtils.indexOfInstance(args, Integer.class, 0);
        if (index >= 0) {
            // The first argument is read as a String name only when the Integer is not itself
            // first; the id is the first Integer found.
            String name = index > 0 ? (String) args[0] : null;
            int id = ((Integer) args[index]).intValue();
            JobSchedulerClient jobSchedulerClient = JobSchedulerClient.getInstance();
            try {
                JobSchedulerService jobSchedulerService = jobSchedulerClient.jobScheduler;
                String processName = ProcessHost.getInstance().getProcessName();
                jobSchedulerService.cancelForProcess(id, ProcessHost.getInstance().getRemoteUid(), name, processName);
            } catch (Exception e) {
                // Failures of the remote call are ignored.
            }
            // The null result is set even when the cancel call failed.
            callContext.setResult(null);
        }
    }
}
