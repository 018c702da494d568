package app.core;

// ContentObserverService.FACTORY's type; nothing reads it.
public final class ParcelableFactory {
}
