// Stand-in for ZEGO Express SDK's ZegoRoomConfig.
package im.zego.zegoexpress.entity;

public class ZegoRoomConfig {
    public String token = "";
}
