/*
 * Connects LoaderManager to a Listener for AssetDeviceMap loads. onCreateLoader ignores id and
 * args and always builds an AssetDeviceMapLoader. Each finished load is forwarded with a flag that
 * is true only for the first delivery this instance sees.
 */
package io.moj.mobile.android.motion.data.loader

import android.content.Context
import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import io.moj.mobile.android.motion.data.model.AssetDeviceMap

class AssetDeviceMapLoaderCallbacks(
    private val context: Context,
    private val listener: Listener
) : LoaderManager.LoaderCallbacks<AssetDeviceMap> {

    companion object {
        fun newInstance(context: Context, listener: Listener) = AssetDeviceMapLoaderCallbacks(context, listener)
    }

    /**
     * Set after the first onLoadFinished and never cleared, not even by onLoaderReset.
     */
    private var initialized = false

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<AssetDeviceMap> {
        return AssetDeviceMapLoader(context)
    }

    override fun onLoadFinished(loader: Loader<AssetDeviceMap>, data: AssetDeviceMap?) {
        // The flag is read before it is set, so the first call passes true and later calls pass
        // false.
        listener.onAssetDeviceMapLoaded(data, !initialized)
        initialized = true
    }

    override fun onLoaderReset(loader: Loader<AssetDeviceMap>) {}

    interface Listener {
        fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean)
    }
}
