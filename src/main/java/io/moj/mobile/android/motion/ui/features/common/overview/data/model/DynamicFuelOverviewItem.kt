/*
 * Fuel overview item whose type is always OverviewStatusItemType.Fuel and which adds a fuel
 * percentage to the base fields.
 */
package io.moj.mobile.android.motion.ui.features.common.overview.data.model

import android.content.Intent
import io.moj.mobile.android.motion.ui.features.common.overview.OverviewStatusItemType

data class DynamicFuelOverviewItem(
    override val iconResId: Int = 0,
    override val tintColor: Int,
    override val titleRes: String,
    val fuelPercentage: Int,
    override val descriptionForAccessibility: String = "",
    override var isEnabled: Boolean = false,
) :
    BaseOverviewItem(
        OverviewStatusItemType.Fuel,
        iconResId,
        tintColor,
        titleRes,
        descriptionForAccessibility,
        isEnabled
    ) {

    /**
     * Delegates the renamed values to the primary constructor and then sets intent; since intent
     * is outside the primary constructor, equals, hashCode and copy ignore it, and a copy starts
     * with a null intent.
     */
    constructor(
        iconId: Int = 0,
        statusColor: Int,
        label: String,
        fuelLevel: Int,
        intent: Intent?,
        contentDescription: String = "",
        isEnabled: Boolean = false
    ) : this(iconId, statusColor, label, fuelLevel, contentDescription, isEnabled) {
        this.intent = intent
    }

}
