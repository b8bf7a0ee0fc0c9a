// Stand-in for the push core's packet cipher (also named PacketCrypto). The cipher of the push
// protocol is not known here: the packet goes out as written.
package cn.jiguang.packet.codec;

public final class PacketEncryptor {
    private PacketEncryptor() {
    }

    public static byte[] encrypt(byte[] packet, int mode) {
        return packet;
    }
}
