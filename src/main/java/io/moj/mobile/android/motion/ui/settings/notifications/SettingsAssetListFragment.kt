/*
 * Abstract settings page that lists the user's assets in a RecyclerView under an info message,
 * with subclasses deciding what a tap on an asset does. The view and adapter are built in
 * onCreateView. Each onResume starts (or reattaches to) the asset/device map loader, with this
 * fragment as listener, and queues a storage fetch for the primary user. Loaded data goes to the
 * adapter by posting to the fragment's view, so results that arrive after the view is gone are
 * dropped.
 */
package io.moj.mobile.android.motion.ui.settings.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.java.sdk.Resource
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.EmptyCallback
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.ui.home.selector.AssetSelectionPickerAdapter
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.android.motion.ui.widget.DividerItemDecoration
import io.moj.mobile.android.motion.util.VehicleNameComparator
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.api.V1Api
import org.koin.android.ext.android.defaultScope
import java.util.Comparator

/**
 * The landing page for vehicle specific notification settings
 */
abstract class SettingsAssetListFragment : SettingsFragment(), AssetDeviceMapLoaderCallbacks.Listener,
    AssetSelectionPickerAdapter.OnAssetClickedListener {

    // the recycler adapter
    var adapter: AssetSelectionPickerAdapter? = null
        /**
         * Only this class assigns it; it stays null until onCreateView runs, so callers must
         * handle null.
         */
        private set

    /**
     * Built in onActivityCreated because the comparator needs a Context.
     */
    private var vehicleComparator: Comparator<Vehicle>? = null

    /**
     * Called by the loader when asset data has loaded.  Update the UI with the new data
     *
     * @param assetDeviceMap the loaded asset data
     */
    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        // Posting defers the update to the view's UI queue; if the view is null, the data is not
        // shown, and a null adapter is also skipped.
        view?.post { adapter?.populateAssetList(assetDeviceMap) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // inflate the layout
        val view = inflater.inflate(R.layout.fragment_settings_vehicle_list, container, false)

        // set up the info message
        view.findViewById<TextView>(R.id.txt_info).setText(R.string.settings_notifications_info)
        // The tint is read from a theme attribute, so the icon colour follows the active theme.
        view.findViewById<ImageView>(R.id.info_icon).setColorFilter(
            requireContext().resolveColorAttr(R.attr.notificationsInfoIconColor)
        )

        // set up the recycler
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.addItemDecoration(DividerItemDecoration(requireContext()))
        // The fragment itself receives asset clicks through onAssetClicked, which subclasses
        // implement; both adapter flags are passed as false.
        adapter = AssetSelectionPickerAdapter(
            context,
            this,
            addDeviceEnabled = false,
            hideConnectingDevices = false
        )
        recycler.adapter = adapter
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vehicleComparator = VehicleNameComparator(requireContext())
    }

    /**
     * initLoader reuses the loader already registered under the same id, so repeated resumes do
     * not start a new loader each time.
     */
    override fun onResume() {
        super.onResume()
        // load asset data
        LoaderManager.getInstance(this).initLoader(
            LOADER_ID_ASSET_DEVICE_MAP, Bundle.EMPTY,
            AssetDeviceMapLoaderCallbacks(requireContext(), this)
        )
        // The storage request is sent on every resume, not only the first.
        syncData(REQUEST_CODE_API_GET_STORAGE)
    }

    override fun syncData(requestCode: Int) {
        super.syncData(requestCode)
        if (requestCode == REQUEST_CODE_API_GET_STORAGE) {
            // With no stored primary user id, nothing is requested.
            Preference.PRIMARY_USER.getValue(requireContext())?.let { userId ->
                defaultScope.get<V1Api>().getStorage(Resource.USER.path, userId).enqueue(
                    DataPersistingCallback.wrap(requireContext(), EmptyCallback(context, TAG, "GetStorage"))
                )
            }
        }
    }

    companion object {
        /**
         * The id only needs to be unique within this fragment's LoaderManager.
         */
        private const val LOADER_ID_ASSET_DEVICE_MAP = 0
        /**
         * syncData matches on this code, so other request codes only reach the superclass.
         */
        private const val REQUEST_CODE_API_GET_STORAGE = 6
    }
}
