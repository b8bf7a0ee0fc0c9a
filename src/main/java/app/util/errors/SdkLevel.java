/*
 * Reading the value by reflection keeps the class loadable where android.os.Build is absent. The
 * value is fixed once, when the class initialises.
 */
package app.util.errors;

/**
 * The Android SDK level, read once by reflection from android.os.Build.VERSION.SDK_INT; null
 * where that field cannot be read (not on Android). Kotlin's own holder of this value is not
 * public, so the suppressor reads it here.
 */
public final class SdkLevel {
    public static final Integer value = read();

    private SdkLevel() {
    }

    private static Integer read() {
        try {
            Object level = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            // get(null) reads the static field as a boxed Integer. Catching Throwable also covers
            // a missing class or field.
            return level instanceof Integer ? (Integer) level : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
