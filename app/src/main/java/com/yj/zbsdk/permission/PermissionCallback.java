/*
 * Receives the user's answer for the first requested permission.
 */
package com.yj.zbsdk.permission;

public interface PermissionCallback {

    boolean onPermissionResult(Permission permission);
}
