package app.meta2;

import kotlin.j0_2;

/**
 * Cannot be subclassed, has no members, and only carries j0_2.
 */
@j0_2
public final class MetadataHolder {}
