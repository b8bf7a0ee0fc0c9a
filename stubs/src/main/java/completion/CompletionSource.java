// Stand-in for a one-shot completion: it takes one value (or none) and hands it to whoever waits.
package completion;

public class CompletionSource implements Completer {
    private Object value;
    private boolean done;

    public synchronized void setValue(Object result) {
        if (!done) {
            value = result;
            done = true;
            notifyAll();
        }
    }

    public synchronized void setEmpty(Object ignored) {
        setValue(null);
    }

    public synchronized Object await() throws InterruptedException {
        while (!done) {
            wait();
        }
        return value;
    }
}
