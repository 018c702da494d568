package app.core;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.IOException;

/** Whole reads and writes on a file descriptor. */
public final class FileDescriptorIo {
    // fills count bytes unless the stream ends first; -1 when it has ended
    public static int read(FileDescriptor fd, byte[] buffer, int count) throws ErrnoException, IOException {
        int total = 0;
        while (total < count) {
            int read = Os.read(fd, buffer, total, count - total);
            if (read <= 0) {
                return total == 0 ? -1 : total;
            }
            total += read;
        }
        return total;
    }

    public static void write(FileDescriptor fd, byte[] buffer, int count) throws ErrnoException, IOException {
        int written = 0;
        while (written < count) {
            written += Os.write(fd, buffer, written, count - written);
        }
    }
}
