// Stand-in for the push core's packet reader (cn.jiguang.packet.codec and the inbound handler):
// parse reads the 24-byte head (length, version, command, request id, session id, user id) and
// makes the response of the command. dispatch parses an inbound packet and drops it: the
// handlers it went to (the SDK plug-ins) are not in this tree.
package cn.jiguang.packet.codec;

import android.content.Context;
import android.util.Log;

import cn.jiguang.api.JResponse;
import cn.jiguang.net.protocol.packet.inbound.CommandMessage;
import cn.jiguang.packet.AuthResponse;
import cn.jiguang.packet.RegisterResponse;

import java.nio.ByteBuffer;

public final class MessageDispatcher {
    private static final int HEAD_LENGTH = 24;

    private MessageDispatcher() {
    }

    public static JResponse parse(byte[] packet) {
        if (packet == null || packet.length < HEAD_LENGTH) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(packet);
        JResponse.Head head = new JResponse.Head();
        head.length = buffer.getShort() & 0xFFFF;
        head.version = buffer.get() & 0xFF;
        head.command = buffer.get() & 0xFF;
        head.sequenceId = buffer.getLong();
        head.sid = buffer.getInt();
        head.juid = buffer.getLong();
        int end = Math.min(Math.max(head.length, HEAD_LENGTH), packet.length);
        ByteBuffer body = ByteBuffer.wrap(packet, HEAD_LENGTH, end - HEAD_LENGTH).slice();
        switch (head.command) {
            case 0:
                return new AuthResponse(head, body);
            case 1:
                return new RegisterResponse(head, body);
            default:
                return new CommandMessage(head, body);
        }
    }

    public static void dispatch(Context context, byte[] packet) {
        JResponse response = parse(packet);
        Log.d("MessageDispatcher", "inbound " + response + " has no handler");
    }
}
