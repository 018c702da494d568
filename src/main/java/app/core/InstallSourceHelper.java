/*
 * Builds an InstallSourceInfo through a reflected constructor taking a string, a SigningInfo and
 * two more strings. The handle is bound by ReflectionBinder when the class loads.
 */
package app.core;

import android.content.pm.InstallSourceInfo;
import android.content.pm.SigningInfo;

public abstract class InstallSourceHelper {
    @ReflectMethod(name = "", value = {String.class, SigningInfo.class, String.class, String.class})
    private static ReflectedConstructor sourceMethod;

    public static InstallSourceInfo getInstallSourceInfo(String s, SigningInfo signingInfo, String s2, String s3) {
        // If reflection did not bind the constructor, the method returns null instead of throwing.
        if (sourceMethod != null) {
            return (InstallSourceInfo) sourceMethod.invoke(new Object[]{s, signingInfo, s2, s3});
        }
        return null;
    }

    static {
        ReflectionBinder.loadClass("", "", "", "", InstallSourceHelper.class);
    }
}
