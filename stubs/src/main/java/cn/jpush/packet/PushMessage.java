// Stand-in for the push SDK's outbound request packet (cn.jpush.packet.PushMessage): version,
// command (28 tags, 29 alias, 10 both), request id, app key and the JSON body.
package cn.jpush.packet;

public final class PushMessage {
    public final int version;
    public final int command;
    public final long requestId;
    public final String appKey;
    public final String body;

    public PushMessage(int version, int command, long requestId, String appKey, String body) {
        this.version = version;
        this.command = command;
        this.requestId = requestId;
        this.appKey = appKey;
        this.body = body;
    }

    @Override
    public String toString() {
        return "PushMessage{ver=" + version + ", cmd=" + command + ", rid=" + requestId + ", body=" + body + "}";
    }
}
