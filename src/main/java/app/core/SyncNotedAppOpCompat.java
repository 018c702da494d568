/*
 * Writes SyncNotedAppOp's hidden mOpMode and mPackageName through reflection. Each setter does
 * nothing when its field could not be bound and its accessor is null.
 */
package app.core;

import android.app.AppOpsManager;
import android.app.SyncNotedAppOp;

public abstract class SyncNotedAppOpCompat {
    @ReflectField(name = "mOpMode")
    private static FieldAccessor opMode;
    @ReflectField(name = "mPackageName")
    private static FieldAccessor packageName;

    static {
        ReflectionBinder.bindStaticFields(SyncNotedAppOpCompat.class, SyncNotedAppOp.class);
    }

    /** Marks the op allowed. */
    public static void setOpMode(SyncNotedAppOp op) {
        if (opMode != null) {
            opMode.set(op, AppOpsManager.MODE_ALLOWED);
        }
    }

    /**
     * Overwrites the package name recorded in the op.
     */
    public static void setPackageName(String name, SyncNotedAppOp op) {
        if (packageName != null) {
            packageName.set(op, name);
        }
    }
}
