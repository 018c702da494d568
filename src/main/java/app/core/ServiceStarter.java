package app.core;

public final class ServiceStarter implements Runnable {
    public final AccountLoader runner;

    public ServiceStarter(AccountLoader loader) {
        this.runner = loader;
    }

    @Override
    public final void run() {
        this.runner.loadAccounts();
    }
}
