/*
 * Writes the installer service's sessions while holding the lock on its sessions object, so the
 * write cannot interleave with other code synchronized on that object.
 */
package app.core;

public final class SynchronizedRefresher
{
    public final PackageInstallerService target;

    public final void refreshLocked()
    {
        synchronized (target.sessions)
        {
            target.writeSessions();
        }
    }

    public SynchronizedRefresher(PackageInstallerService value)
    {
        target = value;
    }
}
