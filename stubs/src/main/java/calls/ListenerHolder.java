// Stand-in for a listener holder whose listener is read and called under lock (app.ui4.Callback
// kind 24).
package calls;

public class ListenerHolder {
    public final Object lock = new Object();
    public Object listener;
}
