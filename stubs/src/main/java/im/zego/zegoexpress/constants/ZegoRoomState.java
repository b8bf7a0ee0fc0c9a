// Stand-in for ZEGO Express SDK's ZegoRoomState enum (only the constants the app uses).
package im.zego.zegoexpress.constants;

public enum ZegoRoomState {
    DISCONNECTED, CONNECTING, CONNECTED
}
