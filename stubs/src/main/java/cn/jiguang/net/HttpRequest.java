// Stand-in for the push core's HttpRequest (cn.jiguang.net): a URL and its request headers.
package cn.jiguang.net;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpRequest {
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setRequestProperty(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
