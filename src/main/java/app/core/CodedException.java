package app.core;

public final class CodedException extends Exception {
    public CodedException(Throwable th) {
        super(th);
        this.code = -110;
    }

    public final int code;

    public CodedException(int i, String str) {
        super(str);
        this.code = i;
    }
}
