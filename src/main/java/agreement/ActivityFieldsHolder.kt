package agreement

/**
 * Which process this is, as VmApplication finds it at start-up.
 */
object ActivityFieldsHolder {
    var isArm32 = false
    var isMainProcess = false
}
