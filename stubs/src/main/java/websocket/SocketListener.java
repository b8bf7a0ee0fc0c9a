// Stand-in for the chat's websocket library connection options (WebSocketOptions).
package websocket;

public class SocketListener {
    /** Milliseconds to wait for the TCP connection. */
    public int connectTimeout = 6000;
}
