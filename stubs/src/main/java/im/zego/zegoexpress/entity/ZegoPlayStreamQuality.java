// Stand-in for ZEGO Express SDK's ZegoPlayStreamQuality.
package im.zego.zegoexpress.entity;

public class ZegoPlayStreamQuality {
    public double videoKBPS;
    public double audioKBPS;
}
