// Stand-in for the list auto-scroller's ramp (androidx AutoScrollHelper's scroller): a value that
// rises from 0 to 1 over rampUpDuration after startTime and, once stopTime is set, falls from
// stopValue to 0 over rampDownDuration; targetVelocity scales the scroll per millisecond (its sign
// is the direction). deltaTime is the time of the last scroll step.
package autoscroll;

public class ScrollRamp {
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public long startTime;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public float targetVelocity;

    /** The ramp value (0..1) at time now. */
    public float getValueAt(long now) {
        if (now < startTime) {
            return 0.0f;
        }
        if (stopTime < 0 || now < stopTime) {
            return Math.min(1.0f, (now - startTime) / (float) Math.max(1, rampUpDuration));
        }
        float down = Math.min(1.0f, (now - stopTime) / (float) Math.max(1, rampDownDuration));
        return stopValue * (1.0f - down);
    }
}
