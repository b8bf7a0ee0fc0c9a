// Stand-in for the chat's websocket library reader state: state 1 while frames are being read,
// 0 once the reader is stopped (frames read after that are not delivered).
package websocket;

public class SocketStats {
    public volatile int state;
}
