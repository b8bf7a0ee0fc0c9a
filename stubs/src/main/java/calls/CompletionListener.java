// Stand-in for a completion listener held by a calls.ListenerHolder.
package calls;

public interface CompletionListener {
    void onComplete();
}
