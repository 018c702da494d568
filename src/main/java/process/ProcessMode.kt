package process

/**
 * This process's kind, set by VmApplication: 0 the main process, 2 the ":hub" process, -1 any other.
 */
object ProcessMode {
    var value: Int = -1
}
