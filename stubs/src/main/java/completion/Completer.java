// Stand-in for the completion end a result forwarder holds.
package completion;

public interface Completer {
}
