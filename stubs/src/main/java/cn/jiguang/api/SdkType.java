// Stand-in for the push core's SdkType (cn.jiguang.api): the names of the SDKs that share the
// push connection.
package cn.jiguang.api;

public enum SdkType {
    JPUSH, JCORE, JSHARE, JANALYTICS, JMESSAGE
}
