package callback

/**
 * A one-shot result: RemoteConfigManager.fetchConfig reports whether the fetch succeeded, and
 * VmApplication.pending is told when the clone list has loaded. Callers pass lambdas or
 * (Boolean) -> Unit classes and call it directly.
 */
typealias Consumer1 = (Boolean) -> Unit
