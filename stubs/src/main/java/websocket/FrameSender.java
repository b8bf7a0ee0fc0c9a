// Stand-in for the chat's websocket library writer: sends a TextFrame, or closes on a CloseFrame.
package websocket;

import org.java_websocket.client.WebSocketClient;

public class FrameSender {
    private final WebSocketClient client;

    FrameSender(WebSocketClient client) {
        this.client = client;
    }

    public void send(Object frame) {
        if (frame instanceof TextFrame) {
            if (client.isOpen()) {
                client.send(((TextFrame) frame).payload);
            }
        } else if (frame instanceof CloseFrame) {
            CloseFrame close = (CloseFrame) frame;
            client.close(close.code, close.reason == null ? "" : close.reason);
        }
    }
}
