// Stand-in for the push core's SdkListener (cn.jiguang.connection): a listener an SDK registers
// for the connection's requests.
package cn.jiguang.connection;

public interface SdkListener {
}
