// Stand-in for ZEGO Express SDK's ZegoStreamResourceMode enum (only the constants the app uses).
package im.zego.zegoexpress.constants;

public enum ZegoStreamResourceMode {
    ONLY_CDN
}
