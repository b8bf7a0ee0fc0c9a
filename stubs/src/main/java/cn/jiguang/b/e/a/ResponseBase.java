// Stand-in for the push core's response base (cn.jiguang.b.e.a): a response whose body starts
// with a 16-bit result code.
package cn.jiguang.b.e.a;

import cn.jiguang.api.JResponse;

import java.nio.ByteBuffer;

public class ResponseBase extends JResponse {
    public int code;

    public ResponseBase(Head head, ByteBuffer body) {
        super(head, body);
        code = body.remaining() >= 2 ? body.getShort() & 0xFFFF : -1;
    }

    public int getResultCode() {
        return code;
    }

    protected static String readString(ByteBuffer body) {
        if (body.remaining() < 2) {
            return "";
        }
        int length = body.getShort() & 0xFFFF;
        if (length > body.remaining()) {
            return "";
        }
        byte[] bytes = new byte[length];
        body.get(bytes);
        return new String(bytes);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + head + ", code=" + code + "}";
    }
}
