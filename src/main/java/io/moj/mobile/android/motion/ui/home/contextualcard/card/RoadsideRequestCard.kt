/*
 * Shows an active roadside request as a high-severity card with three progress text resources. Its
 * title resource follows the request status and is formatted with the caller's arguments, and
 * newInstance copies the provider phone from the data. The action button shows its first label
 * only while the status is early and the arrival is still far enough away; otherwise it shows the
 * call label.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.home.contextualcard.RoadsideCardData
import io.moj.motion.base.core.model.enums.AllstateRequestStatus

import org.joda.time.DateTime

data class RoadsideRequestCard(
    override val providerPhone: String?,
    override val allstateRequestResponse: RoadsideCardData,
    private val titleArgs: List<String>
) : ContextualCard(RiskSeverity.HIGH), HasRoadsideRequestContent, HasButtonAction,
    HasFormattedTitleRes, HasButtonVisibilityCondition {

    companion object {
        const val ETA_RANGE_IN_MIN = 15

        fun newInstance(allstateRequestResponse: RoadsideCardData, args: List<String>) =
            RoadsideRequestCard(
                allstateRequestResponse.phone,
                allstateRequestResponse,
                args
            )
    }

    override val titleResArgs: Array<Any>
        get() = titleArgs.toTypedArray()

    override val titleRes: Int
        get() = allstateRequestResponse.request.status.titleResId

    /**
     * UNKNOWN is excluded first; the < check uses enum declaration order, so any status from
     * APPROACHING onward hides the button.
     */
    override val isActionButtonVisible: Boolean
        get() = allstateRequestResponse.request.status != AllstateRequestStatus.UNKNOWN &&
                allstateRequestResponse.request.status < AllstateRequestStatus.APPROACHING &&
                isETAValidRange

    // True while the expected arrival is still at least ETA_RANGE_IN_MIN minutes away
    private val isETAValidRange: Boolean
        get() {
            // Joda throws here on a requestDate it cannot parse. With a requestDate of 09:00 and
            // an eta of 30, the arrival is 09:30 and the check passes until 09:15.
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
        get() = R.string.home_allstate_request_provider_en_route

    override val thirdTextRes: Int
        get() = R.string.home_allstate_request_towing_to_mechanic
}
