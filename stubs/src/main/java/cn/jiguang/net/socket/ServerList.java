// Stand-in for the push core's ServerList (cn.jiguang.net.socket), which looked up the DNS service
// records of a name (with the SDK's DNS client). There is no SRV lookup here: the list is empty and
// the core falls back to its other ways of finding a server.
package cn.jiguang.net.socket;

import java.util.ArrayList;
import java.util.List;

public final class ServerList {
    private ServerList() {
    }

    public static List<ServerAddress> get(String name) {
        return new ArrayList<>();
    }
}
