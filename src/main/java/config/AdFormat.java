package config;

/**
 * The ad formats. One type for the managers (AdFormat.Type) and the platform adapters.
 */
public final class AdFormat {
    public enum Type {
        NATIVE, BANNER, INSERT
    }
}
