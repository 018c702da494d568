package app.core;

import android.content.Context;
import android.os.ConditionVariable;

import java.util.HashMap;
import java.util.Map;

/** A clone process's binding to its application: the application once bound, and the providers it publishes. */
public final class AppBindingManager {
    public static final AppBindingManager instance = new AppBindingManager();
    // opened once the process has published its providers
    public final ConditionVariable ready = new ConditionVariable();
    // a waiter per authority, opened when that provider is published
    public final Map<String, ConditionVariable> providerWaiters = new HashMap<>();
    public Context application;
}
