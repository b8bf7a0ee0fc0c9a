// Stand-in for the Crashlytics native component (Delegate in this tree) that the switchable proxy
// forwards to once one is set.
package app.transport;

public interface Delegate {
}
