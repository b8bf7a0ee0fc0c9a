/*
 * compare dispatches on kind. Kind 1 hands RoomInfo rows to UserOrderComparator, and every other
 * kind, not only 3 and 4, reads the current option from AppState.selectConfig on each call, takes
 * compareBy's ascending result and negates it for descending. compareBy returns 0 for any key it
 * does not know, so every pair ties and a stable sort keeps the list as given.
 */
package app.ui2;

import java.util.Comparator;

import app.chat.UserOrderComparator;
import app.model.AppState;
import app.model.Option;
import app.model.RoomInfo;
import app.model.UserEntry;

/**
 * Orders host rows. Kind 1 sorts a room's payment list (RoomInfo) by the room-user ranking; kinds
 * 3 (HostListView) and 4 (HostSearchPanel) sort UserEntry rows by the sort option picked in
 * SortPanel for the current tab: value NAME, R4 (state), NU, N, AID or FCS_R5 (channels), count 1
 * for descending.
 * The default option (value "") keeps the server order, since Collections.sort is stable.
 */
public final class HostComparator implements Comparator {
    public final int kind;
    public final Object owner;

    public HostComparator(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 1:
                // A fresh UserOrderComparator is built for each comparison, and both arguments
                // must be RoomInfo rows.
                return new UserOrderComparator(0).compareUsers((RoomInfo) a, (RoomInfo) b);
            default:
                Option option = AppState.selectConfig();
                int order = compareBy(option.value, (UserEntry) a, (UserEntry) b);
                // Example: NU 3 against 7 gives -1, and with count 1 it becomes 1, so the 7-viewer
                // host sorts first; ties stay 0 either way.
                return option.count == 1 ? -order : order;
        }
    }

    /** Ascending order of the two rows by one sort key. */
    public static int compareBy(String key, UserEntry a, UserEntry b) {
        if (key.equalsIgnoreCase("NAME")) {
            return a.name.compareToIgnoreCase(b.name);
        } else if (key.equalsIgnoreCase("R4")) {
            // The host's state: free (1) before one-to-many (2) before one-to-one (3).
            return Integer.compare(a.stat, b.stat);
        } else if (key.equalsIgnoreCase("NU")) {
            return Integer.compare(a.nu, b.nu);
        } else if (key.equalsIgnoreCase("N")) {
            return Integer.compare(a.n, b.n);
        } else if (key.equalsIgnoreCase("AID")) {
            return compareText(a.aid, b.aid);
        } else if (key.equalsIgnoreCase("FCS_R5")) {
            // The channels a host offers, mic over video over chat (麥>訊>聊 is the descending order).
            int order = Integer.compare(a.mic, b.mic);
            if (order == 0) {
                order = Integer.compare(a.cam, b.cam);
            }
            // Example: with equal mic, cam 0 against 1 gives -1 and say is never compared.
            return order != 0 ? order : Integer.compare(a.say, b.say);
        }
        return 0;
    }

    /** Numbers compare by value (ids "7" before "12"), anything else as text. */
    public static int compareText(String a, String b) {
        try {
            // Both values must parse; if either does not, the pair falls back to text order, so
            // "12" against "ab" compares the characters '1' and 'a'.
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }
}
