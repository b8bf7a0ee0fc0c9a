/*
 * Supplies a Boolean flag value on demand: get() fetches a config object, then reads a Boolean
 * from a static member of that config type and returns it re-boxed.
 */
package app.measure;

import com.google.android.gms.internal.measurement.v8;
import com.google.android.gms.internal.measurement.x8;

import java.util.List;

public final class BooleanFlagSupplierA implements FlagSupplier {
    public static final BooleanFlagSupplierA INSTANCE = new BooleanFlagSupplierA();

    @Override
    public final Object get() {
        List registeredFlags = Flags.registeredFlags;
        x8 config = (x8) v8.b.a.b();
        config.getClass();
        return Boolean.valueOf(((Boolean) x8.a.b()).booleanValue());
    }
}
