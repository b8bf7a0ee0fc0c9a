// Stand-in for the Play-services dynamite module loader's version lookups. No dynamite modules are
// installed here, so every module reports version 0 (absent).
package permission;

import android.content.Context;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static int getState(Context context, String moduleId) {
        return 0;
    }

    public static int getStateWithFlag(Context context, String moduleId, boolean flag) {
        return 0;
    }
}
