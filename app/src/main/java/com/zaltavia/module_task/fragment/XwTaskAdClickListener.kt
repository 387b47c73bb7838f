/*
 * Handles a tap on a task entry by opening its ad through the ad SDK. The user id and OAID are
 * read when the tap happens, so each tap uses their current values.
 */
package com.zaltavia.module_task.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.xianwan.sdklibrary.helper.XWADPage
import com.xianwan.sdklibrary.helper.XWADPageConfig
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_task.data.XwTaskData
import com.zaltavia.utils.DeviceIdUtils

/**
 * A single shared instance. The cast assumes the adapter holds XwTaskData.Items, so it belongs on
 * gameTaskAdapter only.
 */
object XwTaskAdClickListener : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val builder =
                XWADPageConfig.Builder(TokenManager.getUseID())
                        .pageType(1)
                        .msaOAID(DeviceIdUtils.getOaid())
        // The entry's adid becomes the advert id before build() runs. A position past the end of
        // adapter.data throws IndexOutOfBoundsException.
        XWADPage.jumpToAD(builder.advertID((adapter.data[position] as XwTaskData.Items).adid).build())
    }
}
