// Stand-in for a lazily loaded library resource (shrunk library internal): load() marks it loaded.
package graph;

public class GraphResponse {
    private boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    public void load() {
        loaded = true;
    }
}
