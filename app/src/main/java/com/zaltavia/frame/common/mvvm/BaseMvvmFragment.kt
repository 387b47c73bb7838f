/*
 * Builds the fragment's view from an outer layout, with an optional content layout nested inside
 * it. Once the view exists, it obtains the view model from the subclass's factory and class, then
 * runs the four init hooks in a fixed order.
 */
package com.zaltavia.frame.common.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A fragment with one view model. Its view is getLayoutId(), with getContentLayoutId() (when
 * not 0) inflated into it. V stays a type parameter only (no data-binding compiler here).
 */
abstract class BaseMvvmFragment<V : ViewDataBinding, VM : ViewModel> : Fragment() {

    /**
     * Set only in onViewCreated, so reading it in onCreateView or earlier throws as uninitialized.
     */
    lateinit var viewModel: VM

    abstract fun getViewModelFactory(): ViewModelProvider.Factory
    abstract fun getViewModelClass(): Class<VM>
    abstract fun getLayoutId(): Int
    abstract fun getContentLayoutId(): Int
    abstract fun initView()
    abstract fun initListener()
    abstract fun initEvent()
    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(getLayoutId(), container, false)
        if (getContentLayoutId() != 0) {
            // The outer layout's root must be a ViewGroup or this cast fails; attachToRoot true
            // appends the content as its last child.
            inflater.inflate(getContentLayoutId(), root as ViewGroup, true)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so a recreated view gets the same view model back as long as
        // the fragment lives.
        viewModel = ViewModelProvider(this, getViewModelFactory()).get(getViewModelClass())
        initView()
        initListener()
        initEvent()
        initData()
    }
}
