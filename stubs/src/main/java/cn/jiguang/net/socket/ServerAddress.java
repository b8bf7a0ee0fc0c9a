// Stand-in for the push core's ServerAddress (cn.jiguang.net.socket): a host and port from a
// service record.
package cn.jiguang.net.socket;

public final class ServerAddress {
    private final String host;
    private final int port;

    public ServerAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
