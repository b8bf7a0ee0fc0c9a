// Stand-in for a per-thread marker; app.ui4.Callback kind 25 marks the thread it runs on.
package threading;

public class ThreadMarker {
    public final ThreadLocal<Boolean> marker = new ThreadLocal<>();
}
