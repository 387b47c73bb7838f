package com.zaltavia.module_common.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * A module's entry, found through ARouter by its path: gives the module's main fragment.
 */
interface ModuleService : IProvider {

    fun onContextAttached(context: Context)

    fun getFragment(): Fragment

    override fun init(context: Context) {
        onContextAttached(context)
    }
}
