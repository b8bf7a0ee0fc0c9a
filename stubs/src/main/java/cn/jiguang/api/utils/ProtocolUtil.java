// Stand-in for the push core's ProtocolUtil (cn.jiguang.api.utils): fills fixed slots of a
// discovery request with a string's bytes (the rest stays NUL) or a big-endian int.
package cn.jiguang.api.utils;

public final class ProtocolUtil {
    private ProtocolUtil() {
    }

    public static void fillStringData(byte[] target, String value, int offset) {
        if (value == null) {
            return;
        }
        byte[] bytes = value.getBytes();
        int n = Math.min(bytes.length, target.length - offset);
        System.arraycopy(bytes, 0, target, offset, n);
    }

    public static void fillIntData(byte[] target, int value, int offset) {
        target[offset] = (byte) (value >>> 24);
        target[offset + 1] = (byte) (value >>> 16);
        target[offset + 2] = (byte) (value >>> 8);
        target[offset + 3] = (byte) value;
    }
}
