/*
 * Abstract base for overview list items, holding the item type, icon, tint, title, accessibility
 * text and enabled flag as overridable properties, plus a mutable intent.
 */
package io.moj.mobile.android.motion.ui.features.common.overview.data.model

import android.content.Intent
import io.moj.mobile.android.motion.ui.features.common.overview.OverviewStatusItemType
import io.moj.motion.base.core.adapterDelegate.ItemModel

abstract class BaseOverviewItem(
    open val itemType: OverviewStatusItemType,
    open val iconResId: Int = 0,//Optional
    open val tintColor: Int,
    open val titleRes: String,
    open val descriptionForAccessibility: String = "",
    open var isEnabled: Boolean = false,
) : ItemModel {

    /**
     * Declared in the body rather than the primary constructor, so it stays null unless the
     * secondary constructor or a caller assigns it.
     */
    var intent: Intent? = null

    constructor(
        itemType: OverviewStatusItemType,
        iconResId: Int,
        tintResId: Int = 0,
        titleRes: String,
        intent: Intent?,
        descriptionForAccessibility: String = "",
        isVehicleStolen: Boolean = false
    ) : this(itemType, iconResId, tintResId, titleRes, descriptionForAccessibility, isVehicleStolen) {
        this.intent = intent
    }

}
