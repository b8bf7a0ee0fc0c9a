// Stand-in for ZEGO Express SDK's ZegoPublisherState enum (only the constants the app uses).
package im.zego.zegoexpress.constants;

public enum ZegoPublisherState {
    NO_PUBLISH, PUBLISH_REQUESTING, PUBLISHING
}
