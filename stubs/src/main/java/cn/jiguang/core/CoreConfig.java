// Stand-in for the push core's CoreConfig (cn.jiguang.core): the label the core's notices use.
package cn.jiguang.core;

public final class CoreConfig {
    public static final String label = "JCore";

    private CoreConfig() {
    }
}
