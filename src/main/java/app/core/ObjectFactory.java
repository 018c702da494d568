package app.core;

public final class ObjectFactory extends LazyValue {
    @Override
    public final Object create() {
        return new JobSchedulerManager();
    }
}
