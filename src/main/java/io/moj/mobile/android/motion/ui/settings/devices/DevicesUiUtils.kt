/*
 * Returns string resource ids for device placeholders. The display-name hint ignores its receiver
 * and returns the unassigned text, and the no-data text has its own getter.
 */
package io.moj.mobile.android.motion.ui.settings.devices

import androidx.annotation.StringRes

import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.model.Asset

/**
 * Always the unassigned placeholder, whatever the asset, including null.
 */
@StringRes
fun Asset?.getDevicesDisplayNameHint(): Int {
    return getPlaceholderUnassigned()
}

@StringRes
fun getPlaceholderNoData(): Int {
    return R.string.devices_no_data
}

@StringRes
fun getPlaceholderUnassigned(): Int {
    return R.string.devices_unassigned
}
