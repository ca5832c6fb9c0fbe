/*
 * Callback receiving the permission request builder, the denied permissions, and whether special
 * file access was requested.
 */
package unnamed;

import java.util.List;

public interface PermissionResultCallback {

    void onResult(com.permissionx.guolindev.request.ud92 permissionBuilder,
                  List<String> deniedPermissions,
                  boolean requestedSpecialFiles);
}
