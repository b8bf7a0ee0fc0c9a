// Stand-in for the push core's register response (command 0): result code, then the user id
// given to the device, its registration id, alias and the host name it should report.
package cn.jiguang.packet;

import cn.jiguang.b.e.a.ResponseBase;

import java.nio.ByteBuffer;

public final class AuthResponse extends ResponseBase {
    private long juid;
    private String rid = "";
    private String alias = "";
    private String rhn = "";

    public AuthResponse(Head head, ByteBuffer body) {
        super(head, body);
        if (code == 0 && body.remaining() >= 8) {
            juid = body.getLong();
            rid = readString(body);
            alias = readString(body);
            rhn = readString(body);
        }
    }

    public long getJuid() {
        return juid;
    }

    public String getRid() {
        return rid;
    }

    public String getAlias() {
        return alias;
    }

    public String getRhn() {
        return rhn;
    }
}
