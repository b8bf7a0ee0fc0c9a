// Stand-in for the push core's saved device identity (cn.jiguang.core.storage.ShareValues): the
// IMEI, Android id and MAC address last seen, to tell whether the device changed.
package cn.jiguang.core.storage;

public final class ShareValues {
    private String imei = "";
    private String androidId = "";
    private String mac = "";

    public synchronized boolean isEmpty() {
        return imei.isEmpty() && androidId.isEmpty() && mac.isEmpty();
    }

    public synchronized String getImei() {
        return imei;
    }

    public synchronized String getAndroidId() {
        return androidId;
    }

    public synchronized String getMac() {
        return mac;
    }
}
