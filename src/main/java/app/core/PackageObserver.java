package app.core;

import android.os.IInterface;

/** A remote watcher of install / uninstall results. */
public interface PackageObserver extends IInterface {
}
