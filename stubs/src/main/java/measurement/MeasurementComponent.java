// Stand-in for the Play-services measurement service component: its database, converter and
// config store, and what it is given (events logged, user properties set, pending changes), kept
// in memory since there is no measurement backend here.
package measurement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasurementComponent {
    public final MeasurementCore core;
    public final DatabaseHelper databaseHelper;
    public final EventFactory eventFactory = new EventFactory();
    public final ConfigStore configStore = new ConfigStore();
    public final List<Event> events = new ArrayList<>();
    public final Map<String, ConditionalProperty> properties = new HashMap<>();
    public final List<PendingEvent> pendingEvents = new ArrayList<>();

    public MeasurementComponent(MeasurementCore core) {
        this.core = core;
        this.databaseHelper = new DatabaseHelper(this, core);
    }

    public static void requireInitialized(Object part) {
        MeasurementCore.requireInitialized(part);
    }

    public void checkReady() {
        MeasurementCore.requireInitialized(core);
    }

    public MeasurementLogger getLogger() {
        return core.logger;
    }

    public synchronized void logEvent(Event event, String appId) {
        events.add(event);
    }

    public synchronized void setProperty(ConditionalProperty property, AppMetadata metadata) {
        properties.put(property.name, property);
    }

    public synchronized void removeProperty(String name, AppMetadata metadata) {
        properties.remove(name);
    }

    public synchronized void storePendingEvent(PendingEvent event, AppMetadata metadata) {
        pendingEvents.add(event);
    }

    public synchronized void clearPendingEvent(PendingEvent event, AppMetadata metadata) {
        pendingEvents.remove(event);
    }
}
