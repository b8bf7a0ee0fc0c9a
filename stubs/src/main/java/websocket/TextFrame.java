// Stand-in for the chat's websocket library text message (WebSocketMessage.TextMessage).
package websocket;

public final class TextFrame {
    public final String payload;

    public TextFrame(String payload) {
        this.payload = payload;
    }
}
