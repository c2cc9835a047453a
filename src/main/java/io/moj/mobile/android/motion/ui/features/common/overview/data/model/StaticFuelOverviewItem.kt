/*
 * Describes a fuel tile for the overview list: an icon, a status color, a title, an optional
 * accessibility description and an enabled flag. The item is passed to BaseOverviewItem with the
 * Fuel item type. The secondary constructor also takes an intent, and it defaults the color to 0
 * and the enabled flag to false.
 */
package io.moj.mobile.android.motion.ui.features.common.overview.data.model

import android.content.Intent
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import io.moj.mobile.android.motion.ui.features.common.overview.OverviewStatusItemType

data class StaticFuelOverviewItem(
    @DrawableRes override val iconResId: Int,
    @ColorRes val colorResId: Int,
    override val titleRes: String,
    override val descriptionForAccessibility: String = "",
    override var isEnabled: Boolean,
) : BaseOverviewItem(OverviewStatusItemType.Fuel, iconResId, colorResId, titleRes, descriptionForAccessibility, isEnabled) {

    constructor(
        iconId: Int,
        @ColorRes statusColor: Int = 0,
        label: String,
        intent: Intent?,
        contentDescription: String = "",
        isEnabled: Boolean = false,
    ) :
        this(
            iconId,
            statusColor,
            label,
            contentDescription,
            isEnabled
        ) {
        // The primary constructor has no intent parameter, so the intent is assigned here, after
        // delegation has built the item.
        this.intent = intent
    }
}
