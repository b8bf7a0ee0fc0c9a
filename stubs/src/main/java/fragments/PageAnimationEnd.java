// Stand-in for the end-of-animation Runnable's holder (androidx FragmentManager): the manager and
// the page that was animating away.
package fragments;

public class PageAnimationEnd {
    public final PageManager manager;
    public final Page page;

    public PageAnimationEnd(PageManager manager, Page page) {
        this.manager = manager;
        this.page = page;
    }
}
