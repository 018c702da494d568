package app.core;

public abstract class CallContext {
    public abstract int indexOfType(Class cls);
    public abstract Object getResult();
    public abstract void setResult(Object obj);
    public abstract boolean isCancelled();

    @Override
    public String toString() {
        return super.toString();
    }
}
