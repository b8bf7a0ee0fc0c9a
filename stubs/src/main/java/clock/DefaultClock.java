// Stand-in for Play services' DefaultClock: the wall clock.
package clock;

public final class DefaultClock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
