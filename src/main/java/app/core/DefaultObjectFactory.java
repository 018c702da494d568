/*
 * Supplies a new DefaultSetup from create, as a LazyValue subclass.
 */
package app.core;

public final class DefaultObjectFactory extends LazyValue {
    @Override
    public final Object create() {
        return new DefaultSetup();
    }
}
