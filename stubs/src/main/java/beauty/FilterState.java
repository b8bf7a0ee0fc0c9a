// Stand-in for the FaceUnity nama UI's current-filter holder.
package beauty;

public final class FilterState {
    public static FilterItem selectedFilter;

    private FilterState() {
    }
}
