package okio

/** The object that [_DeprecatedUpgrade.getUtf8] hands out; nothing calls members on it. */
object _DeprecatedUtf8
