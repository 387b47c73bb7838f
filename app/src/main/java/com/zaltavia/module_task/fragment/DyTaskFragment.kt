/*
 * Shows five task-list pages in a view pager, with a row of five tab views that switch between
 * them. initView builds one DyTaskListFragment per type key, in the order "tj", "kz", "yz", "sy",
 * "new", so tab N drives pager index N-1. initListener wires each tab container (fl1 to fl5) to
 * show its own indicator image, colour its label orange and every other label black, then scroll
 * to the matching page. This fragment and its pages both get TaskGameViewModel through
 * TaskModelFactory, built from the activity's application. The views come from the synthetic
 * properties of activity_dy_task, so they resolve only once that layout's views exist.
 */
package com.zaltavia.module_task.fragment

import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.zaltavia.frame.common.adapter.MyFrageStatePagerAdapter
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_task.R
import com.zaltavia.module_task.mvvm.factory.TaskModelFactory
import com.zaltavia.module_task.mvvm.viewmodel.TaskGameViewModel
import com.zaltavia.view.NoScrollViewPager
import kotlinx.android.synthetic.main.activity_dy_task.*
import kotlin.jvm.JvmStatic

/**
 * A simple [Fragment] subclass.
 */
class DyTaskFragment : BaseMvvmFragment<ViewDataBinding, TaskGameViewModel>() {
    /**
     * Builds the factory from the activity's application rather than from the fragment; the !!
     * makes a null return from getInstance throw a NullPointerException here.
     */
    override fun getViewModelFactory(): ViewModelProvider.Factory {
        return TaskModelFactory.getInstance(requireActivity().application)!!
    }

    /**
     * DyTaskListFragment uses the same view-model class and the same factory type.
     */
    override fun getViewModelClass(): Class<TaskGameViewModel> {
        return TaskGameViewModel::class.java
    }

    override fun initView() {
        // The order of this list fixes each type's page index: "tj"=0, "kz"=1, "yz"=2, "sy"=3,
        // "new"=4. These match the indices passed to setCurrentItem in initListener, so reordering
        // the list means changing those indices too.
        val fragments = arrayListOf<DyTaskListFragment>()
        fragments.add(DyTaskListFragment.newInstance("tj"))
        fragments.add(DyTaskListFragment.newInstance("kz"))
        fragments.add(DyTaskListFragment.newInstance("yz"))
        fragments.add(DyTaskListFragment.newInstance("sy"))
        fragments.add(DyTaskListFragment.newInstance("new"))
        // With five pages, a limit of 5 keeps every page attached whichever page is showing (the
        // farthest is 4 away), so switching tabs does not destroy and recreate the list fragments.
        viewpager.offscreenPageLimit = fragments.size
        // childFragmentManager is used because the pages are nested inside this fragment.
        viewpager.adapter = MyFrageStatePagerAdapter(childFragmentManager, fragments)
    }

    /**
     * Each of the five handlers repeats one pattern for its own index. Exactly one indicator is
     * VISIBLE and the others are GONE, taking no space. Its label is game_text_orange and the rest
     * are game_text_black. Then the pager scrolls to that index. The highlight changes only here,
     * so a page change made any other way leaves the tabs as they were.
     */
    override fun initListener() {
        fl1.setOnClickListener {
            iv1.visibility = View.VISIBLE
            iv2.visibility = View.GONE
            iv3.visibility = View.GONE
            iv4.visibility = View.GONE
            iv5.visibility = View.GONE
            tv1.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_orange))
            tv2.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            tv3.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            tv4.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            tv5.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            // true asks for an animated scroll; index 0 is the "tj" page.
            viewpager.setCurrentItem(0, true)
        }
        fl2.setOnClickListener {
            iv1.visibility = View.GONE
            iv2.visibility = View.VISIBLE
            iv3.visibility = View.GONE
            iv4.visibility = View.GONE
            iv5.visibility = View.GONE
            tv1.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            tv2.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_orange))
            tv3.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            tv4.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            tv5.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            // Index 1 is the "kz" page.
            viewpager.setCurrentItem(1, true)
        }
        fl3.setOnClickListener {
            iv1.visibility = View.GONE
            iv2.visibility = View.GONE
            iv3.visibility = View.VISIBLE
            iv4.visibility = View.GONE
            iv5.visibility = View.GONE
            tv1.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            tv2.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            tv3.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_orange))
            tv4.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            tv5.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            // Index 2 is the "yz" page.
            viewpager.setCurrentItem(2, true)
        }
        fl4.setOnClickListener {
            iv1.visibility = View.GONE
            iv2.visibility = View.GONE
            iv3.visibility = View.GONE
            iv4.visibility = View.VISIBLE
            iv5.visibility = View.GONE
            tv1.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            tv2.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            tv3.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            tv4.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_orange))
            tv5.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            // Index 3 is the "sy" page.
            viewpager.setCurrentItem(3, true)
        }
        fl5.setOnClickListener {
            iv1.visibility = View.GONE
            iv2.visibility = View.GONE
            iv3.visibility = View.GONE
            iv4.visibility = View.GONE
            iv5.visibility = View.VISIBLE
            tv1.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            tv2.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            tv3.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            tv4.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_black))
            tv5.setTextColor(ContextCompat.getColor(requireContext(), R.color.game_text_orange))
            // Index 4 is the "new" page, the last one in the list.
            viewpager.setCurrentItem(4, true)
        }
    }

    /**
     * This layout supplies the synthetic views used above: viewpager, fl1 to fl5, iv1 to iv5 and
     * tv1 to tv5.
     */
    override fun getLayoutId(): Int = R.layout.activity_dy_task
    override fun getContentLayoutId(): Int = 0

    override fun initEvent() {
    }

    override fun initData() {

    }

    companion object {
        /**
         * Lets Java call DyTaskFragment.newInstance() directly rather than through Companion; it
         * takes no arguments, so the fragment carries no Bundle.
         */
        @JvmStatic
        fun newInstance() = DyTaskFragment()
    }
}
