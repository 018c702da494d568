package app.core;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public final class CloseUtils {
    // closes quietly; a descriptor already closed is left
    public static void close(FileDescriptor fd) {
        if (fd != null && fd.valid()) {
            try {
                Os.close(fd);
            } catch (ErrnoException ignored) {
            }
        }
    }
}
