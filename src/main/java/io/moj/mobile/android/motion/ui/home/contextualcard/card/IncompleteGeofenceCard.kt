/*
 * Keeps a geofence's id and name in a low-severity card; the name fills the title's format
 * argument, while the message and action label are fixed resources.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard.card

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Geofence

/**
 * A geofence that watches no vehicle; its action opens the geofence for editing.
 */
data class IncompleteGeofenceCard(
    val geofenceId: String?,
    val geofenceName: String?
) : ContextualCard(RiskSeverity.LOW), HasFormattedTitleRes, HasStringResContent, HasButtonAction {
    override val titleRes = R.string.card_incomplete_geofence_title
    /**
     * A getter, so the array is rebuilt on each read; a null name becomes an empty string instead
     * of appearing as the text "null".
     */
    override val titleResArgs: Array<out Any> get() = arrayOf(geofenceName.orEmpty())
    override val contentRes = R.string.card_incomplete_geofence_message
    override val actionTitleRes = R.string.card_incomplete_geofence_action

    companion object {
        /**
         * Copies both fields from the geofence as they are, including nulls.
         */
        fun newInstance(geofence: Geofence) = IncompleteGeofenceCard(geofence.id, geofence.name)
    }
}
