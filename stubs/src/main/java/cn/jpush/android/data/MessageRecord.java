// Stand-in for the push SDK's MessageRecord (cn.jpush.android.data): the id of a message already
// shown, to drop repeats. Two records are equal when their ids are.
package cn.jpush.android.data;

import java.io.Serializable;

public final class MessageRecord implements Serializable {
    public final String messageId;

    public MessageRecord(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MessageRecord && java.util.Objects.equals(messageId, ((MessageRecord) o).messageId);
    }

    @Override
    public int hashCode() {
        return messageId == null ? 0 : messageId.hashCode();
    }

    @Override
    public String toString() {
        return "MessageRecord{" + messageId + "}";
    }
}
