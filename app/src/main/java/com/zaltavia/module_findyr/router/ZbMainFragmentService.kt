/*
 * Registers a ModuleService with ARouter so that other modules can get ZbMainFragment by its route
 * path.
 */
package com.zaltavia.module_findyr.router

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.module_common.service.ModuleService
import com.zaltavia.module_findyr.fragment.ZbMainFragment

@Route(path = "/moduleCoreFindyr/ZbMainFragment", name = "众包首页")
class ZbMainFragmentService : ModuleService {
    override fun onContextAttached(context: Context) {

    }

    override fun getFragment(): Fragment {
        // Builds a new fragment on every call; nothing is cached.
        return ZbMainFragment.newInstance()
    }
}
