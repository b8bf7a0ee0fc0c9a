// Stand-in for a fragment's animation info (androidx Fragment.AnimationInfo): what is animating the
// page away, and the state the page moves to when that ends.
package fragments;

public class PageAnimationInfo {
    public Object animatingAway;
    public int nextState;
}
