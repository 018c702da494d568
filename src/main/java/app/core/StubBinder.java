package app.core;

import android.os.Binder;

/** The binder side of an engine service; which service DefaultSetup serves cannot be told from its code. */
public abstract class StubBinder extends Binder {
}
