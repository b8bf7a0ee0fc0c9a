/*
 * Holds a label, version name, extra text and count, and renders them joined by commas in that
 * order.
 */
package cn.jiguang.app.usage;

final class CrashInfo {
    String extra = "";
    int count = 0;
    String label = "";
    String versionName = "";

    public CrashInfo() {
    }

    @Override
    public final String toString() {
        return this.label + "," + this.versionName + "," + this.extra + "," + this.count;
    }
}
