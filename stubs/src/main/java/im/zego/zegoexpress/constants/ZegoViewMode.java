// Stand-in for ZEGO Express SDK's ZegoViewMode enum (only the constants the app uses).
package im.zego.zegoexpress.constants;

public enum ZegoViewMode {
    ASPECT_FILL, SCALE_TO_FILL
}
