package agreement

/**
 * Which process this is, as VmApplication finds it at start-up.
 */
object ProcessFlags {
    var isArm32 = false
    var isMainProcess = false
}
