// Stand-in for the push core's id-source codes (cn.jiguang.device.ApiRequestBuilder, an enum the
// build turned into ints 1..4): where the device's unique id came from.
package cn.jiguang.device;

public final class ApiRequestBuilder {
    public static final int CACHED = 1;
    public static final int SETTINGS = 2;
    public static final int SD_CARD = 3;
    public static final int GENERATED = 4;

    private ApiRequestBuilder() {
    }
}
