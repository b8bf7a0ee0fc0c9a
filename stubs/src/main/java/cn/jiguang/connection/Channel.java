// Stand-in for the push core's connection state enum (cn.jiguang.connection.Channel, also named
// ServiceCode): a = connected and logged in, b = not connected.
package cn.jiguang.connection;

public enum Channel {
    a, b
}
