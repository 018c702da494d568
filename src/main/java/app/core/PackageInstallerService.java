package app.core;

import android.content.Context;
import android.os.Binder;
import android.util.SparseBooleanArray;

import java.security.SecureRandom;
import java.util.Random;

/** The virtual package installer's binder; PackageService draws its staging session ids here. */
public final class PackageInstallerService extends Binder {
    public final Context context;
    public final PackageService packageService;
    public final Random random = new SecureRandom();
    public final SparseBooleanArray usedSessionIds = new SparseBooleanArray();

    public PackageInstallerService(Context context, PackageService packageService) {
        this.context = context;
        this.packageService = packageService;
    }
}
