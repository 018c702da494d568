package callback

/**
 * A two-argument listener (VmApplication's package-install listeners: installed, package name).
 */
interface SuspendAction2<A, B, R> {
    operator fun invoke(a: A, b: B): R
}
