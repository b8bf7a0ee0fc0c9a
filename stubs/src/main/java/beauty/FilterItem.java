// Stand-in for the FaceUnity nama UI's filter entry (icon, label, filter name).
package beauty;

public final class FilterItem {
    public final int iconId;
    public final int labelId;
    public final String name;
    public final String label;

    public FilterItem(int iconId, int labelId, String name, String label) {
        this.iconId = iconId;
        this.labelId = labelId;
        this.name = name;
        this.label = label;
    }
}
