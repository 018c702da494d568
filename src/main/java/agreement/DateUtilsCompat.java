/*
 * Empty subclass exposing DateUtils' static helpers under this class name.
 */
package agreement;

import android.text.format.DateUtils;

public class DateUtilsCompat extends DateUtils {
}
