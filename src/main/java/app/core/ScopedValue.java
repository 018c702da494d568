package app.core;

public final class ScopedValue extends IntentFilterWrapper {
    public final ProviderRecord provider;

    public ScopedValue(ProviderRecord provider, Object v) {
        super(v);
        this.provider = provider;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
