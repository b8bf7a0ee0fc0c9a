/*
 * Orders UserEntry objects for sorting; compare casts both arguments to UserEntry, so any other
 * type throws ClassCastException, and every mode uses the same ordering.
 */
package app.chat;

import app.model.UserEntry;

import java.util.Comparator;

public final class RecordComparator implements Comparator
{
    // Instance variables
    public final int mode;

    // Constructor
    public RecordComparator(int mode)
    {
        this.mode = mode;
    }

    // Comparator implementation
    @Override
    public final int compare(Object object1, Object object2)
    {
        switch (mode)
        {
            case 0:
            {
                return compareRecords((UserEntry)object1, (UserEntry)object2);
            }
            default:
            {
                return compareRecords((UserEntry)object1, (UserEntry)object2);
            }
        }
    }

    // Higher rank first, then higher point, then ascending user id
    public final int compareRecords(UserEntry data1, UserEntry data2)
    {
        // Example: comparing a rank-5 entry (first) with a rank-3 entry returns -1, placing the
        // rank-5 entry first.
        if (data2.rank > data1.rank) return 1;
        else if (data2.rank < data1.rank) return -1;
        else
        {
            // Example: points 10 (first) and 7 give 7 - 10 = -3, so the 10-point entry sorts
            // first.
            if (data2.point != data1.point) return data2.point - data1.point;
            else
            {
                // Reached only when rank and point are equal; the aid values go through
                // Integer.valueOf, so ids 12 and 9 give 12 - 9 = 3 and 12 sorts after 9.
                int value1 = Integer.valueOf(data1.aid);
                int value2 = Integer.valueOf(data2.aid);
                return value1 - value2;
            }
        }
    }
}
