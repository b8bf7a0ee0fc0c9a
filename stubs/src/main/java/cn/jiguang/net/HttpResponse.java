// Stand-in for the push core's HttpResponse (cn.jiguang.net): the status code and body of a reply.
package cn.jiguang.net;

public final class HttpResponse {
    private final int responseCode;
    private final byte[] body;

    public HttpResponse(int responseCode, byte[] body) {
        this.responseCode = responseCode;
        this.body = body;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public byte[] getBody() {
        return body;
    }
}
