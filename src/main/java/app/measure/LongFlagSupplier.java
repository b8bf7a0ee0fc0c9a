/*
 * Supplies a Long flag value: get() fetches a values object, then reads a Long from a static
 * member of its type and returns it re-boxed without narrowing.
 */
package app.measure;

import com.google.android.gms.internal.measurement.h7_2;
import com.google.android.gms.internal.measurement.j7_2;

import java.util.List;

public final class LongFlagSupplier implements FlagSupplier {
    public static final LongFlagSupplier INSTANCE = new LongFlagSupplier();

    @Override
    public final Object get() {
        List registeredFlags = Flags.registeredFlags;
        j7_2 values = (j7_2) h7_2.b.b();
        values.getClass();
        return Long.valueOf(((Long) j7_2.F.b()).longValue());
    }
}
