// Stand-in for the image library's SingleRequest: a request with its status code (8: waiting to
// restart). Without the library's engine, beginning it does no load.
package request;

public class SingleRequest implements Request {
    public int status;
    private boolean cleared;
    private boolean complete;

    @Override
    public void begin() {
        cleared = false;
    }

    @Override
    public void clear() {
        cleared = true;
    }

    @Override
    public boolean isComplete() {
        // Always false here, because nothing sets complete; in the library, a request reports true
        // once its load has finished.
        return complete;
    }

    @Override
    public boolean isCleared() {
        return cleared;
    }
}
