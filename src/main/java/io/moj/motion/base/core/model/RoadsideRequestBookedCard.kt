/*
 * A high-severity card for an active roadside request, reading its status, ETA and phone number
 * from a RoadsideCardData. The title resource follows the request status and is formatted with
 * precomputed titleArgs. Visibility of the action button depends on the status and on how close
 * the ETA is, and the button label switches with that visibility.
 */
package io.moj.motion.base.core.model

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.motion.base.R
import io.moj.motion.base.core.model.enums.AllstateRequestStatus

import org.joda.time.DateTime

/**
 * newInstance takes providerPhone from the request data, as RoadsideRequestCard does.
 */
data class RoadsideRequestBookedCard(
    override val providerPhone: String? = "",
    override val allstateRequestResponse: RoadsideCardData,
    private val titleArgs: List<String>
) : ContextualCard(RiskSeverity.HIGH), HasFormattedTitleRes, HasRoadsideRequestContent, HasButtonAction,
    HasButtonVisibilityCondition {

    /**
     * The second and third text resources are 0, so firstTextRes is the only text resource this
     * card supplies.
     */
    override val secondTextRes: Int
        get() = 0
    override val thirdTextRes: Int
        get() = 0
    override val firstTextRes: Int
        get() = R.string.home_allstate_request_finding_provider
    override val titleRes: Int
        get() = allstateRequestResponse.request.status.titleResId
    override val titleResArgs: Array<Any>
        get() = titleArgs.toTypedArray<Any>()
    override val actionTitleRes: Int
        get() = if (isActionButtonVisible) R.string.card_multiple_dtc_action else R.string.roadside_assistance_call
    /**
     * The "<" compares enum declaration order, so this condition depends on the ordering of the
     * AllstateRequestStatus constants.
     */
    override val isActionButtonVisible: Boolean
        get() = allstateRequestResponse.request.status != AllstateRequestStatus.UNKNOWN &&
            allstateRequestResponse.request.status < AllstateRequestStatus.APPROACHING && isETAValidRange()

    /* Regarding ETA Range
        While the ETA is more than ETA_RANGE_IN_MIN minutes away the button opens the detail screen,
        otherwise the button action becomes a phone call */
    private fun isETAValidRange(): Boolean {
        // The request time is parsed, the truncated ETA is added, and 15 minutes are subtracted.
        // For example, a request at 10:00 with an ETA of 40 gives 10:25, so the check passes until
        // 10:25.
        val etaDate = DateTime.parse(allstateRequestResponse.request.requestDate).plusMinutes(allstateRequestResponse.eta.toInt()).minusMinutes(ETA_RANGE_IN_MIN)
        return etaDate >= DateTime.now()
    }

    companion object {
        const val ETA_RANGE_IN_MIN = 15

        fun newInstance(allstateRequestResponse: RoadsideCardData, args: List<String>): RoadsideRequestBookedCard {
            return RoadsideRequestBookedCard(allstateRequestResponse.phone, allstateRequestResponse, args)
        }
    }
}
