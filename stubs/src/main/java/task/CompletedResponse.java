// Stand-in for a Graph API response that may have come from the cache with no new result.
package task;

public class CompletedResponse extends GraphResponse {
    public final boolean cached;

    public CompletedResponse(Object result, Exception error, boolean cached) {
        super(result, error);
        this.cached = cached;
    }
}
