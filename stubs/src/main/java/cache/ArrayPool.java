// Stand-in for the image library's array pool: byte arrays kept for reuse, up to a size.
package cache;

import java.util.ArrayDeque;

public final class ArrayPool {
    public final int maxSize;
    private final ArrayDeque<byte[]> arrays = new ArrayDeque<>();
    private int currentSize;

    public ArrayPool(int maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized void trimToSize(int size) {
        while (currentSize > size && !arrays.isEmpty()) {
            currentSize -= arrays.removeFirst().length;
        }
    }
}
