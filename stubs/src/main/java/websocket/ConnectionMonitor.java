// Stand-in for the chat's websocket client connection (an Autobahn-style WebSocketConnection),
// handing on to Java-WebSocket: connect(uri, subprotocols, handler, options) opens the socket,
// sender writes frames, stats is the reader state; open, close and text are delivered to the
// handler (com.facebook.g_2: d(), c(code, reason), f(text)) on the main thread while active.
package websocket;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.extensions.IExtension;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;

import com.facebook.g_2;

public class ConnectionMonitor {
    /** Cleared by the owner to stop all further deliveries to the handler. */
    public volatile boolean active;
    /** True once the opening handshake is done. */
    public volatile boolean opened;
    public FrameSender sender;
    public SocketStats stats;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocketClient client;

    public void connect(String uri, String[] protocols, final g_2 handler, SocketListener options) throws URISyntaxException {
        List<IProtocol> offered = new ArrayList<>();
        if (protocols != null) {
            for (String protocol : protocols) {
                offered.add(new Protocol(protocol));
            }
        }
        // As the chat's library does, a server that picks none of the subprotocols is accepted too.
        offered.add(new Protocol(""));
        Draft_6455 draft = new Draft_6455(Collections.<IExtension>emptyList(), offered);
        final SocketStats reader = new SocketStats();
        // With no options the timeout is 0, which Java-WebSocket takes as no limit, not the 6000
        // ms default that SocketListener holds.
        int timeout = options == null ? 0 : options.connectTimeout;
        client = new WebSocketClient(new URI(uri), draft, null, timeout) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                reader.state = 1;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        opened = true;
                        handler.d();
                    }
                });
            }

            @Override
            public void onMessage(final String message) {
                if (reader.state == 0) {
                    return;
                }
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        handler.f(message);
                    }
                });
            }

            @Override
            public void onClose(final int code, final String reason, boolean remote) {
                reader.state = 0;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        opened = false;
                        active = false;
                        handler.c(code, reason);
                    }
                });
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        sender = new FrameSender(client);
        stats = reader;
        active = true;
        client.connect();
    }

    public boolean isConnected() {
        return client != null && client.isOpen() && opened;
    }

    private void deliver(final Runnable event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (active) {
                    event.run();
                }
            }
        });
    }
}
