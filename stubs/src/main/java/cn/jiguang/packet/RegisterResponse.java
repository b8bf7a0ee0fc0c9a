// Stand-in for the push core's login response (command 1): result code, then the session id and
// the heartbeat interval in seconds.
package cn.jiguang.packet;

import cn.jiguang.b.e.a.ResponseBase;

import java.nio.ByteBuffer;

public final class RegisterResponse extends ResponseBase {
    private int sid;
    private int interval;

    public RegisterResponse(Head head, ByteBuffer body) {
        super(head, body);
        if (code == 0 && body.remaining() >= 6) {
            sid = body.getInt();
            interval = body.getShort() & 0xFFFF;
        }
    }

    public int getSid() {
        return sid;
    }

    public int getInterval() {
        return interval;
    }
}
