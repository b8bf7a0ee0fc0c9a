// Stand-in for the push core's string helpers (cn.jiguang.device.StringUtils): emptiness and
// equality checks, the checks on device ids and MAC addresses, and the cleaning of stored ids.
package cn.jiguang.device;

import java.util.regex.Pattern;

public final class StringUtils {
    private static final Pattern MAC = Pattern.compile("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}");

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** An id is usable when it holds something other than white space. */
    public static boolean isValid(String id) {
        return !isEmpty(id) && id.trim().length() > 0;
    }

    /** A MAC address in colon form that is not the all-zero or the 02:00:00:00:00:00 placeholder. */
    public static boolean isValidMac(String mac) {
        if (isEmpty(mac) || !MAC.matcher(mac).matches()) {
            return false;
        }
        return !mac.equals("00:00:00:00:00:00") && !mac.equals("02:00:00:00:00:00");
    }

    /** The text with surrounding white space removed; null stays null. */
    public static String clean(String text) {
        return text == null ? null : text.trim();
    }

    /** The letters and digits of the text (a UUID becomes its 32 hex digits). */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                out.append(c);
            }
        }
        return out.toString();
    }
}
