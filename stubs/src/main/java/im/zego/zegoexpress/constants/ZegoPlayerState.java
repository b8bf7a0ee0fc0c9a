// Stand-in for ZEGO Express SDK's ZegoPlayerState enum (only the constants the app uses).
package im.zego.zegoexpress.constants;

public enum ZegoPlayerState {
    NO_PLAY, PLAY_REQUESTING, PLAYING
}
