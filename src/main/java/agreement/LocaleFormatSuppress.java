/*
 * Empty class whose SuppressLint annotation silences Lint's default-locale formatting warnings.
 */
package agreement;

import android.annotation.SuppressLint;

@SuppressLint("DefaultLocale")
public class LocaleFormatSuppress {
}
