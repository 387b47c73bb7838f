// Stand-in for a type of the mcsdk task SDK (not served by any registry): one of the user's tasks
// as the audit list shows it.
package com.yj.mcsdk.module.mytask.list;

public class MyTaskInfo {
    private String appIcon;
    private String appName;
    private String notes;

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getNotes() {
        return notes;
    }
}
