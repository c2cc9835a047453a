/*
 * Styles the hosting activity's window and this screen's toolbar. It resolves the theme's
 * statusTwoColor attribute once and uses it for both the status bar and the toolbar background so
 * the two match. It also switches the status bar to dark icons and makes the toolbar's close icon
 * finish the whole activity.
 */
package io.moj.mobile.android.motion.ui.home.svl

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.databinding.FragmentHomeSvlInfoBinding
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.core.BaseBindingFragment

class SvlInfoFragment : BaseBindingFragment<FragmentHomeSvlInfoBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_home_svl_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val statusBar: Int = requireContext().resolveColorAttr(R.attr.statusTwoColor)
        requireActivity().window.run {
            // Assigning the property replaces every other system UI flag, leaving only
            // light-status-bar mode set.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // statusBarColor has no effect while the translucent status flag is set, so the flag
            // is cleared first.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = statusBar
        }

        binding.toolbarInclude.toolbar.run {
            setNavigationOnClickListener { requireActivity().finish() }
            setNavigationIcon(R.drawable.ic_close_black_24dp)
            setTitleTextAppearance(requireContext(), R.style.SVLTitleTextAppearance)
        }

        binding.toolbarInclude.toolbarLayout.setBackgroundColor(statusBar)
    }

    companion object {
        val TAG = "SvlInfoFragment"

        fun newInstance() = SvlInfoFragment()
    }
}
