package okio

/** The object that [_DeprecatedUpgrade.getOkio] hands out; nothing calls members on it. */
object _DeprecatedOkio
