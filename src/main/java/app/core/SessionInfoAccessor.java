package app.core;

import android.content.pm.PackageInstaller;
import android.graphics.Bitmap;

public abstract class SessionInfoAccessor {
    @ReflectField(name = "sessionId") private static FieldAccessor sessionIdField;
    @ReflectField(name = "installerPackageName") private static FieldAccessor installerPackageNameField;
    @ReflectField(name = "resolvedBaseCodePath") private static FieldAccessor resolvedBaseCodePathField;
    @ReflectField(name = "progress") private static FieldAccessor progressField;
    @ReflectField(name = "sealed") private static FieldAccessor sealedField;
    @ReflectField(name = "active") private static FieldAccessor activeField;
    @ReflectField(name = "mode") private static FieldAccessor modeField;
    @ReflectField(name = "sizeBytes") private static FieldAccessor sizeBytesField;
    @ReflectField(name = "appPackageName") private static FieldAccessor appPackageNameField;
    @ReflectField(name = "appIcon") private static FieldAccessor appIconField;
    @ReflectField(name = "appLabel") private static FieldAccessor appLabelField;
    @ReflectField(name = "parentSessionId") private static FieldAccessor parentSessionIdField;
    @ReflectMethod(name = "", value = {}) private static ReflectedConstructor sessionInfoConstructor;

    static {
        StringDecryptor.decrypt("", "");
        ReflectionBinder.bindStaticFields(SessionInfoAccessor.class, PackageInstaller.SessionInfo.class);
    }

    public SessionInfoAccessor() {
        super();
    }

    public static void setActive(Object o, boolean z) {
        FieldAccessor field = SessionInfoAccessor.activeField;
        if(field != null) {
            field.set(o, Boolean.valueOf(z));
        }
    }

    public static void setAppIcon(Object o, Bitmap bitmap) {
        FieldAccessor field = SessionInfoAccessor.appIconField;
        if(field != null) {
            field.set(o, bitmap);
        }
    }

    public static void setAppLabel(Object o, CharSequence label) {
        FieldAccessor field = SessionInfoAccessor.appLabelField;
        if(field != null) {
            field.set(o, label);
        }
    }

    public static void setAppPackageName(String s, Object o) {
        FieldAccessor field = SessionInfoAccessor.appPackageNameField;
        if(field != null) {
            field.set(o, s);
        }
    }

    public static void setInstallerPackageName(String s, Object o) {
        FieldAccessor field = SessionInfoAccessor.installerPackageNameField;
        if(field != null) {
            field.set(o, s);
        }
    }

    public static void setMode(int v, Object o) {
        FieldAccessor field = SessionInfoAccessor.modeField;
        if(field != null) {
            field.set(o, Integer.valueOf(v));
        }
    }

    public static void setParentSessionId(int v, Object o) {
        FieldAccessor field = SessionInfoAccessor.parentSessionIdField;
        if(field != null) {
            field.set(o, Integer.valueOf(v));
        }
    }

    public static void setProgress(Object o, float f) {
        FieldAccessor field = SessionInfoAccessor.progressField;
        if(field != null) {
            field.set(o, Float.valueOf(f));
        }
    }

    public static void setResolvedBaseCodePath(String s, Object o) {
        FieldAccessor field = SessionInfoAccessor.resolvedBaseCodePathField;
        if(field != null) {
            field.set(o, s);
        }
    }

    public static void setSealed(Object o, boolean z) {
        FieldAccessor field = SessionInfoAccessor.sealedField;
        if(field != null) {
            field.set(o, Boolean.valueOf(z));
        }
    }

    public static void setSessionId(int v, Object o) {
        FieldAccessor field = SessionInfoAccessor.sessionIdField;
        if(field != null) {
            field.set(o, Integer.valueOf(v));
        }
    }

    public static void setSizeBytes(Object o, long size) {
        FieldAccessor field = SessionInfoAccessor.sizeBytesField;
        if(field != null) {
            field.set(o, Long.valueOf(size));
        }
    }

    public static PackageInstaller.SessionInfo getSessionInfo() {
        ReflectedConstructor constructor = SessionInfoAccessor.sessionInfoConstructor;
        if(constructor != null) {
            return (PackageInstaller.SessionInfo) constructor.invoke(null);
        }
        return null;
    }
}
