package app.core;

public final class ScopedValue extends IntentFilterWrapper {
    public final ProviderEntry provider;

    public ScopedValue(ProviderEntry provider, Object v) {
        super(v);
        this.provider = provider;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
