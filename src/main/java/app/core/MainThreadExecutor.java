/*
 * An Executor that hands each submitted task to ThreadPools.primaryExecutor's post.
 */
package app.core;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor
{
    @Override
    public final void execute(Runnable runnable) {ThreadPools.primaryExecutor.post(runnable);}
}
