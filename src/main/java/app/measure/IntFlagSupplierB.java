/*
 * Supplies an Integer flag value: get() fetches a values object, reads a Long from a static member
 * of its type and narrows it to int. Values outside the int range lose their high bits.
 */
package app.measure;

import com.google.android.gms.internal.measurement.h7_2;
import com.google.android.gms.internal.measurement.j7_2;

import java.util.List;

public final class IntFlagSupplierB implements FlagSupplier {
    public static final IntFlagSupplierB INSTANCE = new IntFlagSupplierB();

    @Override
    public final Object get() {
        List registeredFlags = Flags.registeredFlags;
        j7_2 values = (j7_2) h7_2.b.b();
        values.getClass();
        return Integer.valueOf((int) ((Long) j7_2.z.b()).longValue());
    }
}
