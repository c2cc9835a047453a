/*
 * Models a high-severity card confirming that a roadside service request was sent. The service
 * name fills the title's format argument, the action label is fixed, and requestId is exposed to
 * callers.
 */
package io.moj.motion.base.core.model

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.motion.base.R

data class RoadsideRequestSentCard(private val serviceName: String, val requestId: String?) : ContextualCard(RiskSeverity.HIGH), HasFormattedTitleRes, HasButtonAction {

    companion object {

        fun newInstance(serviceName: String, requestId: String?): RoadsideRequestSentCard =
                RoadsideRequestSentCard(serviceName, requestId)
    }

    override fun getTitleRes(): Int = R.string.allstate_confirm_service_covered_sent_request_title

    override fun getActionTitleRes(): Int = R.string.card_multiple_dtc_action

    /**
     * Wraps serviceName as the vararg list used to format the title resource.
     */
    override fun getTitleResArgs() = arrayOf(serviceName)

}
