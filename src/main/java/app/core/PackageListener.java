/*
 * A callback told of a package event with its flags, user id and package name.
 */
package app.core;

public interface PackageListener {
    void onPackageEvent(int flags, int userId, String packageName);
}
