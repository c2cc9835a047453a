/*
 * Confirms a sent roadside request as a high-severity card whose fixed title resource is formatted
 * with the service name; requestId is exposed as a public field.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R

data class RoadsideRequestSentCard(
    private val serviceName: String,
    val requestId: String?
) : ContextualCard(RiskSeverity.HIGH), HasFormattedTitleRes,
    HasButtonAction {

    companion object {
        fun newInstance(serviceName: String, requestId: String?) =
            RoadsideRequestSentCard(serviceName, requestId)
    }

    /**
     * Makes serviceName the title's only format argument and builds a new array on each read.
     */
    override val titleResArgs: Array<Any>
        get() = listOf(serviceName).toTypedArray()

    override val actionTitleRes: Int
        get() = R.string.card_multiple_dtc_action

    override val titleRes: Int
        get() = R.string.allstate_confirm_service_covered_sent_request_title
}
