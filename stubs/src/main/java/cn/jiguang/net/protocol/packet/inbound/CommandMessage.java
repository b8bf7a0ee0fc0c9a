// Stand-in for the push core's inbound command (cn.jiguang.net.protocol.packet.inbound): any
// packet other than the register and login responses, with the result its handler gave.
package cn.jiguang.net.protocol.packet.inbound;

import cn.jiguang.api.JResponse;

import java.nio.ByteBuffer;

public final class CommandMessage extends JResponse {
    private Long dispatchResult;

    public CommandMessage(Head head, ByteBuffer body) {
        super(head, body);
    }

    public void setDispatchResult(Long result) {
        dispatchResult = result;
    }
}
