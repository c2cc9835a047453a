/*
 * Supplies the colours, info text and view model that ServiceRequestFragment reads to draw its
 * service request screen. The card uses the theme's statusTwoColor, while the text, button stroke,
 * car info and progress bar all use statusOneColor.
 */
package io.moj.motion.emergency.view.fragment.service.request.bcall

import androidx.fragment.app.Fragment
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.emergency.R
import io.moj.motion.emergency.view.fragment.service.request.ServiceRequestFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

open class BCallServiceRequestFragment : ServiceRequestFragment() {

    companion object {
        /**
         * Vehicle name goes into the fragment arguments through buildArguments, so it survives
         * fragment re-creation.
         */
        fun newInstance(vehicleName: String): Fragment {
            val fragment = BCallServiceRequestFragment()
            fragment.arguments = buildArguments(vehicleName)
            return fragment
        }
    }

    /**
     * Lazy because requireContext throws until the fragment is attached, so each colour is
     * resolved on its first read.
     */
    override val cardBackgroundColor: Int by lazy {
        requireContext().resolveColorAttr(R.attr.statusTwoColor)
    }
    override val textColor: Int by lazy {
        requireContext().resolveColorAttr(R.attr.statusOneColor)
    }
    override val buttonStrokeColor: Int by lazy {
        requireContext().resolveColorAttr(R.attr.statusOneColor)
    }
    override val carInfoTextColor: Int by lazy {
        requireContext().resolveColorAttr(R.attr.statusOneColor)
    }
    override val progressBarColor: Int by lazy {
        requireContext().resolveColorAttr(R.attr.statusOneColor)
    }
    override val infoTextRes: Int = R.string.bcall_service_request_info

    /**
     * Koin provides the view model, scoped to this fragment; subclasses such as the in-progress
     * screen reuse it.
     */
    override val viewModel: BCallServiceRequestViewModel by viewModel()

}
