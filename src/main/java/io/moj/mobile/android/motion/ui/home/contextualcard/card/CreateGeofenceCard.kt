/*
 * Defines a low-severity card that prompts the user to create a geofence, with its title, message
 * and action label taken from string resources.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R

data class CreateGeofenceCard(
    val hasGeofence: Boolean
) : ContextualCard(RiskSeverity.LOW), HasTitleRes, HasStringResContent, HasButtonAction {
    override val titleRes = R.string.card_create_geofence_title
    override val contentRes = R.string.card_create_geofence_message
    override val actionTitleRes = R.string.card_create_geofence_action
}
