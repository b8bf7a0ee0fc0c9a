// Stand-in for the push core's OutputDataUtil (cn.jiguang.api.utils): a big-endian packet writer.
package cn.jiguang.api.utils;

import java.nio.ByteBuffer;

public final class OutputDataUtil {
    private final ByteBuffer buffer;

    public OutputDataUtil(int capacity) {
        buffer = ByteBuffer.allocate(capacity);
    }

    public void writeU8(int value) {
        buffer.put((byte) value);
    }

    public void writeU16(int value) {
        buffer.putShort((short) value);
    }

    public void writeU32(long value) {
        buffer.putInt((int) value);
    }

    public void writeU64(long value) {
        buffer.putLong(value);
    }

    public void writeByteArray(byte[] data) {
        buffer.put(data);
    }

    /** A 16-bit length, then the bytes. */
    public void writeByteArrayincludeLength(byte[] data) {
        writeU16(data.length);
        buffer.put(data);
    }

    public void writeU16At(int value, int position) {
        buffer.putShort(position, (short) value);
    }

    public int current() {
        return buffer.position();
    }

    public byte[] toByteArray() {
        byte[] out = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, out, 0, out.length);
        return out;
    }
}
