// Stand-in for ZEGO Express SDK's ZegoCDNConfig.
package im.zego.zegoexpress.entity;

public class ZegoCDNConfig {
    public String url;
    public String authParam;
}
