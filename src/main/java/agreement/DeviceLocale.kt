package agreement

import java.util.Locale

/**
 * The device's language and country, for the feedback page.
 */
object DeviceLocale {
    val language: String get() = Locale.getDefault().language
    val country: String get() = Locale.getDefault().country
}
