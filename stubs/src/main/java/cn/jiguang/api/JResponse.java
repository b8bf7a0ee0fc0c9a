// Stand-in for the push core's JResponse (cn.jiguang.api): a packet read from the push
// connection, its head (length, version, command, request id, session id, user id) and its body.
package cn.jiguang.api;

import java.nio.ByteBuffer;

public class JResponse {
    public final Head head;
    protected final ByteBuffer body;

    public JResponse(Head head, ByteBuffer body) {
        this.head = head;
        this.body = body;
    }

    public Head getHead() {
        return head;
    }

    public int getCommand() {
        return head.command;
    }

    @Override
    public String toString() {
        return "JResponse{" + head + "}";
    }

    public static final class Head {
        public int length;
        public int version;
        public int command;
        public Long sequenceId;
        public int sid;
        public long juid;

        public void setSequenceId(Long sequenceId) {
            this.sequenceId = sequenceId;
        }

        @Override
        public String toString() {
            return "len=" + length + ", ver=" + version + ", cmd=" + command + ", rid=" + sequenceId
                    + ", sid=" + sid + ", juid=" + juid;
        }
    }
}
