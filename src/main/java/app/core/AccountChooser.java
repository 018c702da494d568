package app.core;

/** Loads the kept accounts (ServiceStarter runs it). */
public interface AccountChooser {
    void loadAccounts();
}
