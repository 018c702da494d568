package appconfig

/**
 * Build switches. The clone list's filter (ApplicationInfoUtils.isExcluded) is on in this build.
 */
object BuildConfigUtils {
    private const val FILTER_ENABLED = true

    fun isFilterEnabled(): Boolean = FILTER_ENABLED
}
