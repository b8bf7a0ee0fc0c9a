// Stand-in for ZEGO Express SDK's ZegoDeviceExceptionType enum (only the constants the app uses).
package im.zego.zegoexpress.constants;

public enum ZegoDeviceExceptionType {
    GENERIC, INVALID_ID, PERMISSION_NOT_GRANTED, ZERO_CAPTURE_FPS, DEVICE_OCCUPIED
}
