/*
 * Orders RoomInfo users by larger duration first, then larger size. On a tie, members (non-empty
 * key) come before guests, guests are ordered by title, and members by numeric key ascending. Both
 * order branches compare the same way.
 */
package app.chat;

import java.util.Comparator;

import app.model.RoomInfo;

public final class UserOrderComparator implements Comparator {
    public final int order;

    public UserOrderComparator(int order2) {
        this.order = order2;
    }

    /*判斷會友排序: 高的點數排前,點數相同VIP等級高的在前,VIP等級也相同UID小的在前*/
    @Override
    public final int compare(Object a, Object b) {
        switch (order) {
            case 0:
                return compareUsers((RoomInfo) a, (RoomInfo) b);
            default:
                return compareUsers((RoomInfo) a, (RoomInfo) b);
        }
    }

    public final int compareUsers(RoomInfo a, RoomInfo b) {
        // Subtraction gives the sign. For example, durations 5 and 3 give 3-5 = -2, which puts a
        // first.
        if (a.duration == b.duration && a.size == b.size) {
            // When both keys are non-empty they must parse as integers. Keys "12" and "30" give
            // 12-30 = -18, which puts 12 first.
            if (a.key.equalsIgnoreCase("") && b.key.equalsIgnoreCase("")) {
                /*永遠旅客多人排序字串比前后順序*/
                return a.title.compareTo(b.title);
            } else if (a.key.equalsIgnoreCase("")) {
                // A guest sorts after a member, whichever side it is on.
                return 1;
            } else if (b.key.equalsIgnoreCase("")) {
                return -1;
            } else {
                /*會員多人排序UID比前后順序*/
                return Integer.valueOf(a.key) - Integer.valueOf(b.key);
            }
        } else if (a.duration != b.duration) {
            /*判斷高點數和VIP等級在前等級比較*/
            return b.duration - a.duration;
        } else {
            // Reached only when durations match and sizes differ; a larger size sorts first.
            return b.size - a.size;
        }
    }
}
