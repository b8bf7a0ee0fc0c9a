// Stand-in for the push core's ResponseCallback (cn.jiguang.action): told the result of a report
// upload (0 sent, -1 not sent).
package cn.jiguang.action;

public interface ResponseCallback {
    void onResult(int result);
}
