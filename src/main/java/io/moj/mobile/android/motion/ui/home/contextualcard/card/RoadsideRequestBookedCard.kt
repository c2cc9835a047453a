/*
 * Shows a booked roadside request as a high-severity card whose title resource follows the request
 * status and is formatted with the caller's arguments. The action label depends on button
 * visibility, which combines a status check and an arrival-time check, both read from
 * RoadsideCardData on every access. Only the first progress text is set; the second and third
 * return 0.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.home.contextualcard.RoadsideCardData
import io.moj.motion.base.core.model.enums.AllstateRequestStatus

import org.joda.time.DateTime

data class RoadsideRequestBookedCard(
    override val providerPhone: String? = "",
    override val allstateRequestResponse: RoadsideCardData,
    private val titleArgs: List<String>
) : ContextualCard(RiskSeverity.HIGH), HasFormattedTitleRes, HasRoadsideRequestContent,
    HasButtonAction, HasButtonVisibilityCondition {

    companion object {
        const val ETA_RANGE_IN_MIN = 15

        /**
         * providerPhone is taken from the data, as RoadsideRequestCard does.
         */
        fun newInstance(allstateRequestResponse: RoadsideCardData, args: List<String>) =
            RoadsideRequestBookedCard(
                providerPhone = allstateRequestResponse.phone,
                allstateRequestResponse = allstateRequestResponse,
                titleArgs = args
            )
    }

    override val titleResArgs: Array<Any>
        get() = titleArgs.toTypedArray()

    override val titleRes: Int
        get() = allstateRequestResponse.request.status.titleResId

    /**
     * The < comparison uses enum declaration order, so only statuses declared before APPROACHING
     * pass; && stops early, so the date is parsed only when both status checks hold.
     */
    override val isActionButtonVisible: Boolean
        get() = allstateRequestResponse.request.status != AllstateRequestStatus.UNKNOWN &&
                allstateRequestResponse.request.status < AllstateRequestStatus.APPROACHING &&
                isETAValidRange

    // True while the expected arrival is still at least ETA_RANGE_IN_MIN minutes away
    private val isETAValidRange: Boolean
        get() {
            // Example: a requestDate of 10:00 and an eta of 40 give an arrival of 10:40, so the
            // check holds until 10:25.
            val eta = DateTime.parse(allstateRequestResponse.request.requestDate)
                .plusMinutes(allstateRequestResponse.eta.toInt())
            return eta.minusMinutes(ETA_RANGE_IN_MIN) >= DateTime.now()
        }

    override val actionTitleRes: Int
        get() = if(isActionButtonVisible) R.string.card_multiple_dtc_action
        else R.string.roadside_assistance_call

    override val firstTextRes: Int
        get() = R.string.home_allstate_request_finding_provider

    override val secondTextRes: Int
        get() = 0

    override val thirdTextRes: Int
        get() = 0
}
