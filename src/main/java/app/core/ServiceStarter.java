package app.core;

public final class ServiceStarter implements Runnable {
    public final AccountChooser runner;

    public ServiceStarter(AccountChooser chooser) {
        this.runner = chooser;
    }

    @Override
    public final void run() {
        this.runner.loadAccounts();
    }
}
