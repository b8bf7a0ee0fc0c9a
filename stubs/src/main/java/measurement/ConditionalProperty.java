// Stand-in for a Play-services measurement user property: its name and value (null when unset).
package measurement;

public class ConditionalProperty {
    public String name;
    public Object value;

    public Object getValue() {
        return value;
    }
}
