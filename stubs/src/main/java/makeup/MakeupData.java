// Stand-in for FaceUnity's makeup entry (id, name, colour, enabled).
package makeup;

public final class MakeupData {
    public final int id;
    public final String name;
    public final String color;
    public final boolean enabled;

    public MakeupData(int id, String name, String color, boolean enabled) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.enabled = enabled;
    }
}
