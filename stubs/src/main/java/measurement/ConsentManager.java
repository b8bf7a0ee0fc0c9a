// Stand-in for the Play-services measurement consent state and its stored app instance id. No
// consent has been given here, so no type is granted until one is added to the settings.
package measurement;

import java.util.EnumSet;

public class ConsentManager {
    public final Settings settings = new Settings();
    public final StoredString instanceIdPref = new StoredString();

    public Settings getConsentSettings() {
        return settings;
    }

    public static final class Settings {
        public final EnumSet<ConsentType> granted = EnumSet.noneOf(ConsentType.class);

        public boolean isGranted(ConsentType type) {
            return granted.contains(type);
        }
    }

    public static final class StoredString {
        public volatile String value;

        public void store(String newValue) {
            value = newValue;
        }
    }
}
