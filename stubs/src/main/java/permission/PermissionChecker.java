// Stand-in for the Play-services dynamite module version query interface: the local version and the
// remote version (with or without a forced staging check) of a named module.
package permission;

import android.content.Context;

public interface PermissionChecker {
    int getPermissionState(Context context, String moduleId);

    int getPermissionStateWithFlag(Context context, String moduleId, boolean flag);
}
