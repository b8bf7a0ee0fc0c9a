// Stand-in for the Play-services measurement service's event entry: passes events to its component.
package measurement;

public class EventDispatcher {
    public final MeasurementComponent component;

    public EventDispatcher(MeasurementComponent component) {
        this.component = component;
    }

    public void dispatch(Event event, AppMetadata metadata) {
        component.logEvent(event, metadata.appId);
    }
}
