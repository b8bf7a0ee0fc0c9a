// Stand-in for ZEGO Express SDK's ZegoCapturePipelineScaleMode enum (only the constants the app uses).
package im.zego.zegoexpress.constants;

public enum ZegoCapturePipelineScaleMode {
    POST
}
