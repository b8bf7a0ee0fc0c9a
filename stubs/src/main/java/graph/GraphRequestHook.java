// Stand-in for a library callback interface (shrunk library internal) that makes a lazily loaded
// resource ready.
package graph;

public interface GraphRequestHook {
    Object ensureReady(GraphResponse response);
}
