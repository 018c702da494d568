package app.core;

/**
 * What the main process keeps in ProcessHost.serviceHolder (VmApplication.onCreate). Created on the
 * main thread; it holds no state.
 */
public final class MainThreadGuard {
}
