// Stand-in for a Play-services measurement user-property change waiting to be applied.
package measurement;

public class PendingEvent {
    public ConditionalProperty property;
}
