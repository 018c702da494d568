package app.core;

// A remembered count (WidgetRenderer: the content width once measured).
public final class Counter {
    public int count;
}
