// Stand-in for the base of the push core's DNS-over-TCP client (cn.jiguang.net.socket): a
// non-blocking channel registered with its own selector, the time by which its work must end, and
// the wait for the channel to become ready.
package cn.jiguang.net.socket;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;

public class SocketConnection {
    protected final SelectionKey key;
    protected final long endTime;

    protected SocketConnection(SelectableChannel channel, long endTime) throws IOException {
        Selector selector = Selector.open();
        try {
            channel.configureBlocking(false);
            key = channel.register(selector, 0);
        } catch (IOException e) {
            selector.close();
            channel.close();
            throw e;
        }
        this.endTime = endTime;
    }

    /** Waits until the key is ready for its interest set, or throws when endTime has passed. */
    protected static void blockUntil(SelectionKey key, long endTime) throws IOException {
        long timeout = endTime - System.currentTimeMillis();
        int ready = 0;
        if (timeout > 0) {
            ready = key.selector().select(timeout);
        } else if (timeout == 0) {
            ready = key.selector().selectNow();
        }
        if (ready == 0) {
            throw new SocketTimeoutException();
        }
    }

    protected void close() throws IOException {
        key.selector().close();
        key.channel().close();
    }
}
