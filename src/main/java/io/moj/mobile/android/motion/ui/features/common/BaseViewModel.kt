/*
 * Base for fragment-bound view models that load an asset-device map and track Retrofit calls.
 * Calling sync with the ASSETS flag and local set starts the map loader, whose callback stores the
 * map. Every store then triggers applyAsset(true) in the subclass. Registered calls are pruned
 * once executed and cancelled on ON_DESTROY.
 */
package io.moj.mobile.android.motion.ui.features.common

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.loader.app.LoaderManager
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.util.weak
import io.moj.motion.base.core.BaseFragment
import java.util.concurrent.CopyOnWriteArrayList
import retrofit2.Call

abstract class BaseViewModel<T : BaseFragment>(baseFragment: T, assetDeviceIDS: Pair<String, String?>) : LifecycleObserver, AssetDeviceMapLoaderCallbacks.Listener {

    companion object {
        private const val LOADER_ID_ASSET_DEVICE_MAP = 1
        private const val ASSETS = 0b1
    }

    /**
     * Any assignment, null included, reruns applyAsset with refreshDevices true.
     */
    protected var assetDeviceMap: AssetDeviceMap? = null
        set(value) {
            field = value
            applyAsset(true)
        }

    var assetDeviceIds: Pair<String, String?> = assetDeviceIDS

    /**
     * Read through weak; loaderManager and context below are null whenever this is null.
     */
    protected val fragment: T? by weak(baseFragment)
    protected val loaderManager: LoaderManager? get() = fragment?.let { LoaderManager.getInstance(it) }
    protected val context: Context? get() = fragment?.context
    private val apiRequestSubscriptions = CopyOnWriteArrayList<Call<*>>()
    abstract fun applyAsset(refreshDevices: Boolean = false, refreshTrips: Boolean = false)

    protected fun registerApiCall(call: Call<*>) {
        apiRequestSubscriptions.add(call)
    }

    protected fun refreshApiCalls() {
        // Drops calls that have already run, so only pending ones remain to be cancelled on
        // destroy.
        apiRequestSubscriptions.filter { it.isExecuted }.forEach { apiRequestSubscriptions.remove(it) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        apiRequestSubscriptions.filter { !it.isCanceled }.forEach { it.cancel() }
        apiRequestSubscriptions.clear()
    }

    open fun sync(flags: Int, local: Boolean = false, remote: Boolean = false) {
        // true when every bit of flag is set in requested
        fun isFlagSet(flag: Int, requested: Int): Boolean = (requested and flag) == flag

        // Example: flags 0b11 gives 0b11 and 0b1 = 0b1, so assets sync; remote is ignored here and
        // only a local request starts the loader.
        if (isFlagSet(ASSETS, flags))
            if (local)
                // initLoader reuses a loader already registered under this id rather than starting
                // another.
                loaderManager?.initLoader(
                    LOADER_ID_ASSET_DEVICE_MAP,
                    Bundle.EMPTY,
                    AssetDeviceMapLoaderCallbacks.newInstance(this.context!!, this)
                )
    }

    open fun onAssetChanged(assetId: String, deviceId: String?) {
        assetDeviceIds = Pair(assetId, deviceId)
    }

    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        this.assetDeviceMap = assetDeviceMap
    }
}
