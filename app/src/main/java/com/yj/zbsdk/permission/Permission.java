package com.yj.zbsdk.permission;

/**
 * The user's answer for one runtime permission.
 */
public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
