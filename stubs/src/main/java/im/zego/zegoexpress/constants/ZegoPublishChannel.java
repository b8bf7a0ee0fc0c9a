// Stand-in for ZEGO Express SDK's ZegoPublishChannel enum (only the constants the app uses).
package im.zego.zegoexpress.constants;

public enum ZegoPublishChannel {
    MAIN
}
