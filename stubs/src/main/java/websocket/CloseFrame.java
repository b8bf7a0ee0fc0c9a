// Stand-in for the chat's websocket library close message (WebSocketMessage.Close): sending it
// closes the connection normally.
package websocket;

public final class CloseFrame {
    public final int code;
    public final String reason;

    public CloseFrame() {
        this(1000, null);
    }

    public CloseFrame(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
