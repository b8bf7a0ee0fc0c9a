// Stand-in for the image library's listener holders (the connectivity listener and the fragment
// tree node, one class in this tree): the object they act for.
package support;

public class ListenerHolder {
    public final Object target;

    public ListenerHolder(Object target) {
        this.target = target;
    }
}
