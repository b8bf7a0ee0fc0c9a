// Stand-in for ZEGO Express SDK's ZegoVideoCodecID enum (the app uses it only as a parameter type).
package im.zego.zegoexpress.constants;

public enum ZegoVideoCodecID {
}
