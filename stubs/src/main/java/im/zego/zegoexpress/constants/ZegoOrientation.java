// Stand-in for ZEGO Express SDK's ZegoOrientation enum (only the constants the app uses).
package im.zego.zegoexpress.constants;

public enum ZegoOrientation {
    ORIENTATION_0, ORIENTATION_90, ORIENTATION_270
}
