// Stand-in for the Play-services measurement core: the parts its callers read, and the checks
// that a part was created. There is no measurement backend here.
package measurement;

public class MeasurementCore {
    public final ConsentManager consent = new ConsentManager();
    public final MeasurementLogger logger = new MeasurementLogger();
    public final IdStore idStore = new IdStore();
    public final EventHelper eventHelper = new EventHelper();
    public final DataStore dataStore = new DataStore();
    public final NameFormatter nameFormatter = new NameFormatter();

    public static void requireInitialized(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkInitialized(Object part) {
        requireInitialized(part);
    }

    public static void checkRegistered(Object part) {
        requireInitialized(part);
    }
}
