package app.measure;

import com.google.android.gms.internal.measurement.h7_2;
import com.google.android.gms.internal.measurement.j7_2;

import java.util.List;

/**
 * Supplies a string flag value exactly as stored, which may be null.
 */
public final class StringFlagSupplier implements FlagSupplier {
    public static final StringFlagSupplier INSTANCE = new StringFlagSupplier();

    @Override
    public final Object get() {
        List registeredFlags = Flags.registeredFlags;
        j7_2 values = (j7_2) h7_2.b.b();
        values.getClass();
        return (String) j7_2.f.b();
    }
}
