/*
 * Configures the shared service request screen with a statusThreeColor card, white text, button
 * stroke and progress bar, and statusOneColor car info. It also supplies its own info text and
 * view model.
 */
package io.moj.motion.emergency.view.fragment.service.request.ecall

import android.graphics.Color
import androidx.fragment.app.Fragment
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.emergency.R
import io.moj.motion.emergency.view.fragment.service.request.ServiceRequestFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

open class ECallServiceRequestFragment : ServiceRequestFragment() {

    companion object {
        fun newInstance(vehicleName: String): Fragment {
            val fragment = ECallServiceRequestFragment()
            fragment.arguments = buildArguments(vehicleName)
            return fragment
        }
    }

    /**
     * Resolved lazily because requireContext is only valid after the fragment is attached.
     */
    override val cardBackgroundColor: Int by lazy {
        requireContext().resolveColorAttr(R.attr.statusThreeColor)
    }
    /**
     * Fixed white needs no Context, so unlike the themed colours it is set when the fragment is
     * constructed.
     */
    override val textColor: Int = Color.WHITE
    override val buttonStrokeColor: Int = Color.WHITE
    override val carInfoTextColor: Int by lazy {
        requireContext().resolveColorAttr(R.attr.statusOneColor)
    }
    override val progressBarColor: Int = Color.WHITE
    override val infoTextRes: Int = R.string.ecall_service_request_info

    override val viewModel: ECallServiceRequestViewModel by viewModel()
}
