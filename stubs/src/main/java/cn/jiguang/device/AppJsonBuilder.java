// Stand-in for the push core's AppJsonBuilder (cn.jiguang.device): the text logged for a register
// or login result code. The SDK's own messages are not known here; the text names the code.
package cn.jiguang.device;

public final class AppJsonBuilder {
    private AppJsonBuilder() {
    }

    public static String getErrorMessage(int code) {
        return "push server result code " + code;
    }
}
