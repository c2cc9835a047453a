package io.moj.mobile.android.motion.ui.settings.geofence

import io.moj.motion.base.core.model.Asset

/**
 * A stateless function that maps [Asset] to [Asset.id], when [Asset.id] is not `null`, else it throws [NullPointerException].
 */
internal object AssetIdMapper : (Asset) -> String {
    /**
     * A null id throws here; filter with AssetHasIdFilter first.
     */
    override fun invoke(asset: Asset): String {
        return asset.id!!
    }
}
