// Stand-in for ZEGO Express SDK's ZegoVideoMirrorMode enum (only the constants the app uses).
package im.zego.zegoexpress.constants;

public enum ZegoVideoMirrorMode {
    NO_MIRROR, BOTH_MIRROR
}
