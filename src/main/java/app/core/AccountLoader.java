package app.core;

/** Loads the kept accounts (ServiceStarter runs it). */
public interface AccountLoader {
    void loadAccounts();
}
