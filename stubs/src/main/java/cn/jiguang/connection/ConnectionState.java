// Stand-in for the push core's ConnectionState (cn.jiguang.connection): the action waiting for
// the connection when the keep-alive alarm fires. Nothing sets one here.
package cn.jiguang.connection;

public final class ConnectionState {
    public static volatile String pendingAction;

    private ConnectionState() {
    }
}
