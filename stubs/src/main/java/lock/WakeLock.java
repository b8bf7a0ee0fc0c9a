// Stand-in for Firebase Installations' cross-process lock (named WakeLock in this tree): an
// exclusive lock on a file in the app's files directory; acquire answers null when it cannot lock.
package lock;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public final class WakeLock {
    private final FileChannel channel;
    private final FileLock lock;

    private WakeLock(FileChannel channel, FileLock lock) {
        this.channel = channel;
        this.lock = lock;
    }

    public static WakeLock acquire(Context context) {
        FileChannel channel = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            return new WakeLock(channel, channel.lock());
        } catch (Exception e) {
            if (channel != null) {
                try {
                    channel.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
    }

    public void release() {
        try {
            lock.release();
            channel.close();
        } catch (Exception ignored) {
        }
    }
}
