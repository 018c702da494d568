/*
 * Exposes a LazyValue whose create method builds a new InstallEventReporter.
 */
package app.core;

public final class InstallEventReporter {
    public static final LazyValue holder = new LazyValue() {
        @Override
        public Object create() {
            return new InstallEventReporter();
        }
    };
}
