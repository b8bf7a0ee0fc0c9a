// Stand-in for the push core's ServerInfo (cn.jiguang.connection): the push servers named in a
// discovery reply. Here the reply is read as comma-separated fields: the main "host:port", the
// connect "host:port", the report URL, then backup "host:port" entries; "extra=" and "custom="
// fields carry the server's extra and custom info.
package cn.jiguang.connection;

import java.util.ArrayList;
import java.util.List;

public final class ServerInfo {
    public final List<String> addresses = new ArrayList<>();
    public String extra;
    public String customInfo;
    private String host;
    private int port;
    private final List<String> backupHosts = new ArrayList<>();
    private final List<Integer> backupPorts = new ArrayList<>();

    public void parseMain(String reply) {
        addresses.clear();
        if (reply == null) {
            return;
        }
        for (String field : reply.trim().split(",")) {
            String f = field.trim();
            if (f.startsWith("extra=")) {
                extra = f.substring(6);
            } else if (f.startsWith("custom=")) {
                customInfo = f.substring(7);
            } else if (!f.isEmpty()) {
                addresses.add(f);
            }
        }
        if (!addresses.isEmpty()) {
            int colon = addresses.get(0).lastIndexOf(':');
            if (colon > 0) {
                host = addresses.get(0).substring(0, colon);
                port = parsePort(addresses.get(0).substring(colon + 1));
            }
        }
    }

    public void parseBackups(String reply) {
        backupHosts.clear();
        backupPorts.clear();
        for (int i = 3; i < addresses.size(); i++) {
            String entry = addresses.get(i);
            int colon = entry.lastIndexOf(':');
            if (colon > 0) {
                int p = parsePort(entry.substring(colon + 1));
                if (p != 0) {
                    backupHosts.add(entry.substring(0, colon));
                    backupPorts.add(p);
                }
            }
        }
    }

    public boolean isInvalid() {
        return host == null || port == 0;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public List<String> getBackupHosts() {
        return backupHosts;
    }

    public List getBackupPorts() {
        return backupPorts;
    }

    private static int parsePort(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
