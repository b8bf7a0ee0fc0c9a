// Stand-in for the Graph request callback (GraphRequest.Callback) the result forwarder implements.
package task;

public interface Callback {
    void onCompleted(GraphResponse response);
}
