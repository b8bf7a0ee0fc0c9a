// Stand-in for the Facebook SDK utility's web URI check (http, https or fbstaging scheme).
package util;

import android.net.Uri;

public final class UriUtil {
    private UriUtil() {
    }

    public static boolean isWebUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "fbstaging".equalsIgnoreCase(scheme);
    }
}
