/*
 * Turns a tire pressure warning into a contextual card. The description becomes the title, the
 * instructions become the content, and a details button is added. The given severity is handed to
 * the base card unchanged.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import androidx.annotation.StringRes
import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R

data class TirePressureWarningCard(
    val vehicleId: String,
    val description: String,
    val instructions: String,
    val timestamp: String?,
    val assetName: String,
    override val riskSeverity: RiskSeverity,
) : ContextualCard(riskSeverity), HasTitle, HasStringContent, HasButtonAction {

    /**
     * Title and content are stored values set once at construction. They are not getters, so they
     * always match the constructor arguments.
     */
    override val title = description

    override val content = instructions

    @get:StringRes
    override val actionTitleRes: Int get() = R.string.card_details_action

    companion object {

        fun newInstance(
            vehicleId: String,
            description: String,
            instructions: String,
            timestamp: String?,
            assetName: String,
            riskSeverity: RiskSeverity
        ): TirePressureWarningCard {
            return TirePressureWarningCard(vehicleId, description, instructions, timestamp, assetName, riskSeverity)
        }
    }
}
