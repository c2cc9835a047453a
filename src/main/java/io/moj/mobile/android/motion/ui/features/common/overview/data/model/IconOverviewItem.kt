/*
 * Overview item with a caller-chosen type and icon, where colorResId is handed to the base as its
 * tintColor.
 */
package io.moj.mobile.android.motion.ui.features.common.overview.data.model

import android.content.Intent
import io.moj.mobile.android.motion.ui.features.common.overview.OverviewStatusItemType

data class IconOverviewItem(
    override val itemType: OverviewStatusItemType,
    override val iconResId: Int,
    val colorResId: Int,
    override val titleRes: String,
    override val descriptionForAccessibility: String = "",
    override var isEnabled: Boolean
) : BaseOverviewItem(itemType, iconResId, colorResId, titleRes, descriptionForAccessibility, isEnabled) {

    /**
     * Defaults statusColor to 0 and isEnabled to false, then sets intent after delegation; intent
     * plays no part in this data class's equals, hashCode or copy.
     */
    constructor(
        id: OverviewStatusItemType,
        iconId: Int,
        statusColor: Int = 0,
        label: String,
        intent: Intent?,
        contentDescription: String = "", isEnabled: Boolean = false
    ) : this(id, iconId, statusColor, label, contentDescription, isEnabled) {
        this.intent = intent
    }
}
