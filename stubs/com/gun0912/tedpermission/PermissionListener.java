// Stand-in for TedPermission's PermissionListener (com.gun0912.tedpermission); see b_2.
package com.gun0912.tedpermission;

public interface PermissionListener extends b_2 {
}
