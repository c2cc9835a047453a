package io.moj.mobile.android.motion.ui.features.common.overview.data.model

import android.content.Intent
import io.moj.mobile.android.motion.ui.features.common.overview.OverviewStatusItemType

/**
 * Item type is fixed to Fuel. Intent is not in the primary constructor, so copy returns an item
 * whose intent is null.
 */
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
     * Differs from the primary constructor by the intent parameter, which is set after delegation.
     */
    constructor(
        iconResId: Int = 0,
        tintColor: Int,
        titleRes: String,
        fuelPercentage: Int,
        intent: Intent?,
        descriptionForAccessibility: String = "",
        isEnabled: Boolean = false
    ) : this(iconResId, tintColor, titleRes, fuelPercentage, descriptionForAccessibility, isEnabled) {
        this.intent = intent
    }

}
