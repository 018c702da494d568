package app.core;

import android.content.Context;
import android.os.Binder;
import android.util.SparseBooleanArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Random;

/** The virtual package installer's binder; PackageService draws its staging session ids here. */
public final class PackageInstallerService extends Binder {
    public final Context context;
    public final PackageService packageService;
    public final Random random = new SecureRandom();
    public final SparseBooleanArray usedSessionIds = new SparseBooleanArray();
    // the session table, kept on disk by writeSessions
    public final SparseBooleanArray sessions = usedSessionIds;

    public PackageInstallerService(Context context, PackageService packageService) {
        this.context = context;
        this.packageService = packageService;
    }

    // the session ids in use, one a line
    public void writeSessions() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < sessions.size(); i++) {
            ids.append(sessions.keyAt(i)).append('\n');
        }
        try (FileOutputStream out = new FileOutputStream(new File(CacheDirs.getBaseDir(), "install_sessions"))) {
            out.write(ids.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }
}
