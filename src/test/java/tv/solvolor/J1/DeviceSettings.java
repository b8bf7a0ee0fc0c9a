/*
 * A Robolectric shadow of Settings.Secure that reads through to the default shadow and returns a
 * fixed ANDROID_ID only when none was stored, so the app finds a device id from its first launch.
 */
package tv.solvolor.J1;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/** The host's secure settings as a device has them: an ANDROID_ID, there from the start. */
@Implements(Settings.Secure.class)
public class DeviceSettings extends ShadowSettings.ShadowSecure {
    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        String value = ShadowSettings.ShadowSecure.getString(resolver, name);
        // Any other name, and any ANDROID_ID a test stored itself, passes through unchanged.
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? "0123456789abcdef" : value;
    }
}
