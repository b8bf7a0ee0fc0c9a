// Stand-in for a Graph API response as the result forwarder reads it: the error, or the result.
package task;

public class GraphResponse {
    private final Exception error;
    private final Object result;

    public GraphResponse(Object result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public Exception getError() {
        return error;
    }

    public Object getResult() {
        return result;
    }
}
