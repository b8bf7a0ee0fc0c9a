// Stand-in for the push core's Platform (cn.jiguang.device.base): an optional delegate that tells
// whether the push connection is up. No delegate is installed here.
package cn.jiguang.device.base;

public final class Platform {
    private static Delegate delegate;

    private Platform() {
    }

    public static Delegate getDelegate() {
        return delegate;
    }

    public interface Delegate {
        boolean isConnected();
    }
}
