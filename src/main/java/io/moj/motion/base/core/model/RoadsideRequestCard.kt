/*
 * Models a high-severity home card for a roadside request in progress, built from RoadsideCardData
 * plus title arguments. The title resource comes from the request's status. The action button
 * shows only while the status is known, comes before APPROACHING, and the ETA window is still
 * open. When the button is hidden, the action label switches to the call text.
 */
package io.moj.motion.base.core.model

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.motion.base.R
import io.moj.motion.base.core.model.enums.AllstateRequestStatus
import org.joda.time.DateTime

data class RoadsideRequestCard(override val providerPhone: String?, override val allstateRequestResponse: RoadsideCardData, private val titleArgs: List<String>) : ContextualCard(RiskSeverity.HIGH), HasRoadsideRequestContent, HasButtonAction, HasFormattedTitleRes, HasButtonVisibilityCondition {

    companion object {
        const val ETA_RANGE_IN_MIN = 15

        fun newInstance(allstateRequestResponse: RoadsideCardData, args: List<String>): RoadsideRequestCard =
                RoadsideRequestCard(allstateRequestResponse.phone, allstateRequestResponse, args)
    }

    /**
     * Status comparison uses the declaration order of AllstateRequestStatus, so any status
     * declared at or after APPROACHING hides the button.
     */
    override fun isActionButtonVisible() = allstateRequestResponse.request.status != AllstateRequestStatus.UNKNOWN &&
            allstateRequestResponse.request.status < AllstateRequestStatus.APPROACHING &&
            isETAValidRange()

    /**
     * The window closes 15 minutes before the expected arrival. For a request at 10:00 with an eta
     * of 40, the cutoff is 10:25, and the button hides once now passes it. Joda's DateTime.parse
     * throws if requestDate is not a parseable date-time.
     */
    private fun isETAValidRange() = DateTime.parse(allstateRequestResponse.request.requestDate).plusMinutes(allstateRequestResponse.eta.toInt()).minusMinutes(ETA_RANGE_IN_MIN) >= DateTime.now()

    override fun getTitleResArgs() = titleArgs.toTypedArray()

    override fun getFirstTextRes() = R.string.home_allstate_request_finding_provider

    override fun getSecondTextRes() = R.string.home_allstate_request_provider_en_route

    override fun getThirdTextRes() = R.string.home_allstate_request_towing_to_mechanic

    override fun getTitleRes() = allstateRequestResponse.request.status.titleResId

    /**
     * Reuses the button check, so the label and the button visibility always agree.
     */
    override fun getActionTitleRes() = if (isActionButtonVisible()) R.string.card_multiple_dtc_action else R.string.roadside_assistance_call

}
