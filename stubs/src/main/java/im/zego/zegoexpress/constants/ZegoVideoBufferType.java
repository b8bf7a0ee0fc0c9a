// Stand-in for ZEGO Express SDK's ZegoVideoBufferType enum (only the constants the app uses).
package im.zego.zegoexpress.constants;

public enum ZegoVideoBufferType {
    GL_TEXTURE_2D
}
