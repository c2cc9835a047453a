/*
 * Closed set of row kinds that the device list adapters can hold, so a when over ListItem can be
 * exhaustive. Device rows require a device but may lack an asset, while Asset rows are the
 * reverse.
 */
package io.moj.mobile.android.motion.ui.settings.devices.list

import androidx.annotation.StringRes

sealed class ListItem {
    data class Asset(val device: io.moj.mobile.android.motion.data.model.Device?, val asset: io.moj.motion.base.core.model.Asset) : ListItem()

    /**
     * sortedId holds the ordering value passed on when the device is selected.
     */
    data class Device(val device: io.moj.mobile.android.motion.data.model.Device, val asset: io.moj.motion.base.core.model.Asset?, val sortedId: Int) : ListItem()

    data class ButtonItem(@StringRes val titleResId: Int, val buttonNumber: Int? = null) : ListItem()
    data class DividerItem(val heightInDP: Float? = null) : ListItem()

    data class HeaderItem(val title: String, val subtitle: String = "") : ListItem()
}
