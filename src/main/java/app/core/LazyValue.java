package app.core;

public abstract class LazyValue {
    public volatile Object value;

    public LazyValue() {
        super();
    }

    public abstract Object create();

    public final Object get() {
        if(this.value == null) {
            synchronized(this) {
                if(this.value == null) {
                    this.value = this.create();
                }
            }
        }
        return this.value;
    }
}
