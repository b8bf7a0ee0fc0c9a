// Stand-in for ZEGO Express SDK's ZegoPublishStreamQuality.
package im.zego.zegoexpress.entity;

public class ZegoPublishStreamQuality {
    public double videoKBPS;
    public double audioKBPS;
}
