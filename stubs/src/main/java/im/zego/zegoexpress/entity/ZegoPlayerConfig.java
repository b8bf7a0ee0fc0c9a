// Stand-in for ZEGO Express SDK's ZegoPlayerConfig.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoStreamResourceMode;

public class ZegoPlayerConfig {
    public ZegoCDNConfig cdnConfig;
    public ZegoStreamResourceMode resourceMode;
}
