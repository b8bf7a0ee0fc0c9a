// Stand-in for the push core's native socket layer (cn.jiguang.service.Protocol, a JNI library in
// the SDK). Plain TCP sockets keyed by a connection id: a packet is a 16-bit big-endian length
// (counting itself) and the rest, as the core's OutputDataUtil writes them. Results: 0 or a length
// on success, -994 on a read timeout, -991 for an unknown or stopped connection, -1 on I/O errors.
package cn.jiguang.service;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Protocol {
    private static final AtomicLong nextId = new AtomicLong(1L);
    private static final Map<Long, Socket> sockets = new ConcurrentHashMap<>();

    private Protocol() {
    }

    public static long InitConn() {
        return nextId.getAndIncrement();
    }

    public static int InitPush(long id, String host, int port) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), 10000);
        } catch (IOException | IllegalArgumentException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            return -1;
        }
        Socket old = sockets.put(id, socket);
        closeQuietly(old);
        return 0;
    }

    public static int SendData(long id, byte[] data, int timeoutSeconds) {
        Socket socket = sockets.get(id);
        if (socket == null || socket.isClosed()) {
            return -991;
        }
        try {
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public static int RecvPush(long id, byte[] buffer, int timeoutSeconds) {
        Socket socket = sockets.get(id);
        if (socket == null || socket.isClosed()) {
            return -991;
        }
        try {
            socket.setSoTimeout(timeoutSeconds * 1000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            int length = in.readUnsignedShort();
            if (length < 2 || length > buffer.length) {
                return -1;
            }
            buffer[0] = (byte) (length >>> 8);
            buffer[1] = (byte) length;
            in.readFully(buffer, 2, length - 2);
            return length;
        } catch (SocketTimeoutException e) {
            return -994;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Sends a request and reads its answer into buffer: 0 when an answer came. */
    public static int LogPush(long id, byte[] buffer, byte[] data, int timeoutSeconds) {
        int sent = SendData(id, data, timeoutSeconds);
        if (sent != 0) {
            return sent;
        }
        int read = RecvPush(id, buffer, timeoutSeconds > 0 ? timeoutSeconds : 30);
        return read > 0 ? 0 : read;
    }

    /** Ends the connection; the caller keeps the returned id (0: none). */
    public static long Close(long id) {
        closeQuietly(sockets.remove(id));
        return 0L;
    }

    /** Closes the socket so that a blocked RecvPush returns. */
    public static void Stop(long id) {
        closeQuietly(sockets.get(id));
    }

    private static void closeQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
