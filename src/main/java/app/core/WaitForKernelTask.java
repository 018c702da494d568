package app.core;

public final class WaitForKernelTask implements Runnable {
    public final Object lock;

    public WaitForKernelTask(Object obj) {
        this.lock = obj;
    }

    @Override
    public final void run() {
        try {
            KernelHost.activityThread = KernelHost.getCurrentActivityThread().getActivityThread((String) null);
        } catch (Exception exception) {
            synchronized (this.lock) {
                this.lock.notify();
                return;
            }
        } catch (Throwable th) {
            synchronized (this.lock) {
                this.lock.notify();
            }
            throw th;
        }
        Object obj = this.lock;
        synchronized (obj) {
            this.lock.notify();
        }
    }
}
