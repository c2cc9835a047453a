/*
 * Inflates the subclass's data-binding layout in onCreateView and keeps the binding only while the
 * view exists, dropping it in onDestroyView.
 */
package io.moj.motion.base.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseBindingFragment<T: ViewDataBinding> : BaseFragment() {

    abstract fun getLayoutId(): Int

    private var _binding: T? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only touch it while the
     * fragment's view is alive.
     */
    val binding: T
        get() = _binding ?: throw NullPointerException("View data binding is null")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding =
            DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
