// Stand-in for ZEGO Express SDK's ZegoStreamRelayCDNInfo (the app uses it only as a list element type).
package im.zego.zegoexpress.entity;

public class ZegoStreamRelayCDNInfo {
}
