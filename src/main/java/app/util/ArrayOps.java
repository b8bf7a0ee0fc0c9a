package app.util;

import java.util.Objects;

public abstract class ArrayOps {
    // Each set bit in flags replaces the matching argument with its default value
    public static void copyRange(Object[] source, Object[] destination, int destinationOffset, int sourceStart, int sourceEnd, int flags) {
        // Bit 2 resets the destination offset, bit 4 the source start and bit 8 the source end;
        // bit 1 is ignored.
        if ((flags & 2) != 0) {
            destinationOffset = 0;
        }
        if ((flags & 4) != 0) {
            sourceStart = 0;
        }
        if ((flags & 8) != 0) {
            sourceEnd = source.length;
        }
        Objects.requireNonNull(source, "<this>");
        // Copies sourceEnd - sourceStart elements, so sourceEnd must not be below sourceStart and
        // both ranges must fit their arrays.
        System.arraycopy(source, sourceStart, destination, destinationOffset, sourceEnd - sourceStart);
    }
}
