// Stand-in for the push core's PageRecord (cn.jiguang.session): a page's name and how long it was
// shown.
package cn.jiguang.session;

public final class PageRecord {
    public final String name;
    public final long duration;

    public PageRecord(String name, long duration) {
        this.name = name;
        this.duration = duration;
    }
}
