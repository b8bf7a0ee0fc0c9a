// Stand-in for ZEGO Express SDK's ZegoAudioConfig.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoAudioCodecID;

public class ZegoAudioConfig {
    public int bitrate = 48;
    public ZegoAudioCodecID codecID = ZegoAudioCodecID.DEFAULT;
}
