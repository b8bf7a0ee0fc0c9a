// Stand-in for ZEGO Express SDK's ZegoAudioCodecID enum (only the constants the app uses).
package im.zego.zegoexpress.constants;

public enum ZegoAudioCodecID {
    DEFAULT
}
