// Stand-in for the deferred provider's callback (a merged class in this tree): its kind and the
// object it acts for.
package dispatch;

public final class DispatchCallback {
    public final int kind;
    public final Object target;

    public DispatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
