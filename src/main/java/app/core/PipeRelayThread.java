/*
 * Relays data arriving on a Unix socket pair to the output descriptor, driven by 8-byte command
 * headers. Each header holds a big-endian type and a big-endian length. Type 1 copies the payload
 * that follows, type 2 syncs and acknowledges, and type 3 syncs, closes and acknowledges before
 * exiting. The peer writes commands on writeFd and reads acknowledgements from it. The finally
 * block closes all descriptors and sets finished on every exit path.
 */
package app.core;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteOrder;

/**
 * Background thread that relays pipe contents to a destination.
 */
public final class PipeRelayThread extends Thread {
    // log tag
    public static final String tag = StringDecryptor.decrypt("", "");

    // stop signal
    private static final int SIGNAL_STOP = 0x00000003;

    // destination, closed when the relay ends
    public FileDescriptor output;

    // socket pair; commands are read from readFd
    public final FileDescriptor readFd = new FileDescriptor();
    /**
     * Peer end of the pair; the relay writes acknowledgements on readFd, which arrive here.
     */
    public final FileDescriptor writeFd = new FileDescriptor();

    // set once the relay has ended
    public volatile boolean finished;

    /**
     * The pair is created in the constructor, so output must be assigned before start() but the
     * descriptors exist right away.
     */
    public PipeRelayThread() {
        try {
            Os.socketpair(OsConstants.AF_UNIX, OsConstants.SOCK_STREAM, 0, readFd, writeFd);
        } catch (ErrnoException e) {
            throw new RuntimeException(StringDecryptor.decrypt("", ""));
        }
    }

    @Override
    public final void run() {
        // read buffer
        byte[] data = new byte[8192];
        try {
            // The loop goes on only while a full 8-byte header is read; headers with other type
            // values are skipped and the next header is read.
            while (FileDescriptorIo.read(readFd, data, 8) == 8) {
                int type = readInt(data, 0, ByteOrder.BIG_ENDIAN);
                // WRITE
                if (type == 1) {
                    // data length
                    int size = readInt(data, 4, ByteOrder.BIG_ENDIAN);
                    // The payload is copied in chunks no larger than the buffer; e.g. 20000 bytes
                    // go as 8192, 8192 and 3616.
                    while (size > 0) {
                        // read into buffer
                        int read = FileDescriptorIo.read(
                                readFd,
                                data,
                                Math.min(data.length, size));
                        // End of stream before the declared length is reached raises an
                        // IOException, which is logged and ends the relay.
                        if (read == -1) {
                            throw new IOException(StringDecryptor.decrypt("", "") + size + StringDecryptor.decrypt("", ""));
                        }
                        // Only the bytes actually read are written, so a short read simply takes
                        // another pass of the loop.
                        FileDescriptorIo.write(output, data, read);
                        size -= read;
                    }
                }
                // SYNC
                else if (type == 2) {
                    // flush the output
                    Os.fsync(output);
                    // signal that we're done
                    FileDescriptorIo.write(readFd, data, 8);
                }
                // STOP
                else if (type == SIGNAL_STOP) {
                    // flush the output
                    Os.fsync(output);
                    // close output
                    Os.close(output);
                    // signal we're done
                    finished = true;
                    // signal that we're done
                    FileDescriptorIo.write(readFd, data, 8);
                    // STOP ends the loop after the acknowledgement, so no further commands are
                    // read.
                    break;
                }
            }
        } catch (ErrnoException | IOException e) {
            Log.wtf(tag, StringDecryptor.decrypt("", ""), e);
        } finally {
            // close the streams..
            CloseUtils.close(output);
            CloseUtils.close(readFd);
            CloseUtils.close(writeFd);
            // signal that we're finished
            finished = true;
        }
    }

    /**
     * Reads four bytes from off as an int; bytes 00 00 01 00 give 256 in big-endian order and
     * 65536 in little-endian order.
     */
    public static int readInt(byte[] buf, int off, ByteOrder order) {
        if (order == ByteOrder.BIG_ENDIAN) {
            return ((buf[off++] & 0xFF) << 24)
                    | ((buf[off++] & 0xFF) << 16)
                    | ((buf[off++] & 0xFF) << 8)
                    | ((buf[off] & 0xFF) << 0);
        } else {
            return ((buf[off++] & 0xFF) << 0)
                    | ((buf[off++] & 0xFF) << 8)
                    | ((buf[off++] & 0xFF) << 16)
                    | ((buf[off] & 0xFF) << 24);
        }
    }
}
