// Stand-in for TedPermission 1.x (com.gun0912.tedpermission), which no registry serves in this API (the served 3.x has
// no public constructor).
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
