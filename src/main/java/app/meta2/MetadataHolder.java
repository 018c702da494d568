package app.meta2;

/**
 * Cannot be subclassed and has no members.
 */
public final class MetadataHolder {}
