package com.belvevia.android.utils.down;

import kotlin.j0_2;

@j0_2
public final class DownloadUtils {
}
