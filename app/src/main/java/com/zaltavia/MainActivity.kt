/*
 * Each tab button swaps the single fragment in fl_container through show(), while the league and
 * search buttons navigate by route to separate activities. The ZB home is looked up through
 * ARouter on every request, so each tap builds a new fragment instance.
 */
package com.zaltavia

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.frame.common.c.RouterHelper
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_common.service.ModuleService
import com.zaltavia.module_task.fragment.DyTaskFragment
import com.zaltavia.module_task.fragment.XwTaskListFragment
import kotlinx.android.synthetic.main.activity_main.*

/**
 * The launcher screen: a bottom row switching between the app's task lists, and the league and
 * search task screens opened by their routes.
 */
class MainActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initListener() {
        btn_zb.setOnClickListener { show(zbMainFragment()) }
        btn_dy.setOnClickListener { show(DyTaskFragment.newInstance()) }
        // Both buttons use the same list fragment; only the string passed to newInstance differs.
        btn_xw_maz.setOnClickListener { show(XwTaskListFragment.newInstance("maz")) }
        btn_xw_kz.setOnClickListener { show(XwTaskListFragment.newInstance("kz")) }
        btn_league.setOnClickListener { RouterHelper.navigation("/moduleCoreFindyr/LeagueTaskActivity") }
        btn_search.setOnClickListener { RouterHelper.navigation("/moduleCoreFindyr/SearchTask2Activity") }
    }

    override fun initData() {
        // After recreation the fragment manager restores the previous fragment into fl_container,
        // so the home is added only on a fresh start; without the check it would replace the
        // restored tab.
        if (supportFragmentManager.findFragmentById(R.id.fl_container) == null) {
            show(zbMainFragment())
        }
    }

    /** The ZB home, from the findyr module's route service. */
    private fun zbMainFragment(): Fragment =
        (ARouter.getInstance().build("/moduleCoreFindyr/ZbMainFragment").navigation() as ModuleService).getFragment()

    private fun show(fragment: Fragment) {
        // replace drops whatever fragment was in the container, and no back-stack entry is added,
        // so Back leaves the activity instead of returning to the previous tab.
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commit()
    }
}
