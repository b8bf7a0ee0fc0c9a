/*
 * Supplies a Boolean flag value on demand: get() fetches a config object, then reads a Boolean
 * from a static member of that config type and returns it re-boxed.
 */
package app.measure;

import com.google.android.gms.internal.measurement.ba;
import com.google.android.gms.internal.measurement.z9;

import java.util.List;

public final class BooleanFlagSupplierB implements FlagSupplier {
    public static final BooleanFlagSupplierB INSTANCE = new BooleanFlagSupplierB();

    @Override
    public final Object get() {
        List registeredFlags = Flags.registeredFlags;
        ba config = (ba) z9.b.a.b();
        config.getClass();
        return Boolean.valueOf(((Boolean) ba.b.b()).booleanValue());
    }
}
