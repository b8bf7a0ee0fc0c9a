// Stand-in for the push core's CipherUtils (cn.jiguang.thread.crypto): keeps the session key the
// register request chose. The cipher that used it is not known here (see PacketEncryptor).
package cn.jiguang.thread.crypto;

public final class CipherUtils {
    private static int key;

    private CipherUtils() {
    }

    public static void setKey(int value) {
        key = value;
    }
}
