// Stand-in for the Moku offer-wall SDK (not served by any registry): opens a plain screen in place
// of Moku's task detail.
package com.fendasz.moku.planet.helper;

import android.app.Activity;

import com.zaltavia.stub.StandInActivity;

public class MokuHelper {
    public static void startMokuDetailActivity(Activity activity, int taskDataId) {
        if (activity != null) {
            StandInActivity.start(activity, "蘑菇任务详情 (stand-in for the Moku SDK)\n任务 id: " + taskDataId);
        }
    }
}
