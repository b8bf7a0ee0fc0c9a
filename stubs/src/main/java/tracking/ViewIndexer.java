// Stand-in for the Facebook SDK's codeless view indexer, started when the app-indexing session
// check (app.ui4.Callback kind 12) says indexing is on. No indexing server is reachable here, so
// starting it only marks it started.
package tracking;

public class ViewIndexer {
    public volatile boolean started;

    public void start() {
        started = true;
    }
}
