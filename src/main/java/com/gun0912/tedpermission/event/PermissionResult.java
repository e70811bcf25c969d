/*
 * Plain holder pairing a grant flag with the list of permissions it refers to; the getters return
 * the public fields as stored.
 */
package com.gun0912.tedpermission.event;

import java.util.ArrayList;

/**
 * 权限结果
 */
public class PermissionResult {

    public boolean granted;
    public ArrayList<String> permissions;

    public PermissionResult(boolean granted, ArrayList<String> permissions) {
        this.granted = granted;
        this.permissions = permissions;
    }

    public ArrayList<String> getPermissions() {
        return permissions;
    }

    public boolean isGranted() {
        return granted;
    }

}
