// Stand-in for TedPermission's PermissionListener (com.gun0912.tedpermission, 2.x API; not served)
// under the obfuscated name b_2 that the code calls; PermissionListener is the same type under its
// own name.
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface b_2 {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
