/*
 * Base screen for confirming a roadside service request. onCreate reads an AllstateRequest from
 * the arguments, then onCreateView inflates the confirm layout and asks the subclass for
 * description text and the bottom button. It then fills the car and service-requested rows and
 * wraps the benefits and total-cost rows in presenters for the subclass to fill. Arguments must
 * come from newArguments, because onCreateView dereferences the request with !! and throws if it
 * is missing.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.confirm_service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.BaseAllstateExitFragment
import io.moj.motion.base.core.model.AllstateRequest
import io.moj.motion.base.core.model.AllstateTowAddress

abstract class BaseConfirmServiceFragment : BaseAllstateExitFragment() {

    /**
     * Set only in onCreate; it stays null if there are no arguments or the key is absent.
     */
    protected var allstateRequest: AllstateRequest? = null
    /**
     * Protected rows are created inside onCreateView, so a subclass can use them only after
     * super.onCreateView has returned.
     */
    protected var benefitsRowPresenter: ConfirmServiceRowPresenter? = null
    private var carRowPresenter: ConfirmServiceRowPresenter? = null
    private var serviceRequestedRowPresenter: ConfirmServiceRowPresenter? = null
    protected var totalCostRowPresenter: ConfirmServiceRowPresenter? = null

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.let {
            allstateRequest = it.getParcelable(ARG_ALLSTATE_REQUEST)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_confirm_service, container, false).also {
        // Both hooks run before any row presenter exists, so their implementations must not touch
        // benefitsRowPresenter or totalCostRowPresenter.
        setDescription(it.findViewById(R.id.benefits_description_text))
        setupFlowButton(it.findViewById(R.id.next))

        carRowPresenter = ConfirmServiceRowPresenter(it.findViewById(R.id.confirm_service_car_row))
        carRowPresenter!!.setKey(getString(R.string.allstate_confirm_service_covered_car_row_title))
        carRowPresenter!!.setValue(buildCarName(allstateRequest!!))

        serviceRequestedRowPresenter = ConfirmServiceRowPresenter(it.findViewById(R.id.confirm_service_requested_row))
        serviceRequestedRowPresenter!!.setKey(
            getString(R.string.allstate_confirm_service_covered_service_requested_row_title))
        serviceRequestedRowPresenter!!.setValue(
            getString(allstateRequest!!.serviceType.displayedNameResId))

        benefitsRowPresenter = ConfirmServiceRowPresenter(it.findViewById(R.id.confirm_service_benefits_row))
        totalCostRowPresenter = ConfirmServiceRowPresenter(it.findViewById(R.id.confirm_service_cost_row))
    }

    internal abstract fun setDescription(descTextView: TextView)

    internal abstract fun setupFlowButton(bottomTextView: TextView)

    /**
     * Joins make, model and year with single spaces; for example, make "Ford", model "Focus" and
     * year 2015 give "Ford Focus 2015". If either make or model is null, the result is the empty
     * string.
     */
    private fun buildCarName(allstateRequest: AllstateRequest): String {
        return if (allstateRequest.make == null || allstateRequest.model == null) {
            ""
        } else {
            StringBuilder(allstateRequest.make!!)
                .append(WORD_DIVIDER).append(allstateRequest.model)
                .append(WORD_DIVIDER).append(allstateRequest.year)
                .toString()
        }
    }

    companion object {

        const val ARG_ALLSTATE_REQUEST = "ARG_ALLSTATE_REQUEST"
        const val ARG_ALLSTATE_TOW_ADDRESS = "ARG_ALLSTATE_TOW_ADDRESS"
        const val WORD_DIVIDER = " "

        /**
         * The tow address may be null. It is stored under its own key next to the request.
         */
        fun newArguments(
            allstateRequest: AllstateRequest,
            allstateTowAddress: AllstateTowAddress?,
        ) = Bundle().apply {
            putParcelable(ARG_ALLSTATE_REQUEST, allstateRequest)
            putParcelable(ARG_ALLSTATE_TOW_ADDRESS, allstateTowAddress)
        }
    }
}
