package io.moj.mobile.android.motion.ui.settings.geofence

import io.moj.motion.base.core.model.Asset

/**
 * A stateless predicate that is true when [Asset.id] is not `null`.
 */
internal object AssetHasIdFilter : ((Asset) -> Boolean) {
    /**
     * Apply before AssetIdMapper so its non-null assertion cannot throw.
     */
    override fun invoke(asset: Asset): Boolean {
        return asset.id != null
    }
}
