// Stand-in for the Xianwan offer-wall SDK (not served by any registry): opens a plain screen in
// place of Xianwan's ad page.
package com.xianwan.sdklibrary.helper;

import android.app.ActivityThread;

import com.zaltavia.stub.StandInActivity;

public class XWADPage {
    /** Opens the ad page of {@code config}'s ad for its user. */
    public static void jumpToAD(XWADPageConfig config) {
        StandInActivity.start(ActivityThread.currentApplication(),
                "闲玩广告页 (stand-in for the Xianwan SDK)\nadid: " + config.advertID + "\n用户: " + config.userId);
    }
}
