// Stand-in for ZEGO Express SDK's ZegoPlayerMediaEvent enum (only the constants the app uses).
package im.zego.zegoexpress.constants;

public enum ZegoPlayerMediaEvent {
    AUDIO_BREAK_OCCUR, AUDIO_BREAK_RESUME, VIDEO_BREAK_OCCUR, VIDEO_BREAK_RESUME
}
