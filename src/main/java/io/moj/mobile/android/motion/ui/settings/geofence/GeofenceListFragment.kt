/*
 * Lists the user's geofences using a database loader, while syncData asks the server for the list
 * through a persisting callback. The loader reports through onGeofenceListLoaded, and the asset
 * map gives the adapter its vehicles. Selection and delete mode live in the adapter: back or an
 * emptied selection leaves delete mode, and the Delete action appears only while something is
 * selected. An empty list outside delete mode hands over to the intro screen.
 */
package io.moj.mobile.android.motion.ui.settings.geofence

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.moj.java.sdk.model.response.MessageResponse
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.DataDeletionCallback
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.interactor.AssetDeviceInteractor
import io.moj.mobile.android.motion.data.loader.GeofencesLoaderCallback
import io.moj.mobile.android.motion.data.model.Geofence
import io.moj.mobile.module.utility.android.arch.coroutines.CoroutineContextProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getDefaultScope

/**
 * The user's geofences: tap one to edit it, long press to select geofences for deletion, the
 * button adds a new one. The list is read from the database and refreshed from the server.
 */
class GeofenceListFragment : GeofenceFragment(),
    GeofenceListAdapter.OnGeofenceClickedListener,
    GeofencesLoaderCallback.Listener {

    /**
     * Created along with the fragment, so the adapter and its selection outlast a recreated view.
     */
    private val adapter = GeofenceListAdapter(this)
    /**
     * Set only while the view exists.
     */
    private var refreshLayout: SwipeRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_geofence_list, container, false).also { root ->
            setTitle(getString(R.string.geofence_title))
            root.findViewById<View>(R.id.geofences_header).findViewById<TextView>(R.id.txt_title)
                ?.setText(R.string.geofence_title)
            root.findViewById<TextView>(R.id.txt_description).setText(R.string.geofence_description_normal)
            root.findViewById<RecyclerView>(R.id.recycler).also {
                it.layoutManager = LinearLayoutManager(inflater.context)
                it.adapter = adapter
            }
            refreshLayout = root.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).also {
                // Pulling down sends the same server request as the first load.
                it.setOnRefreshListener { syncData(REQUEST_CODE_GET_GEOFENCES) }
            }
            // The add button goes to the activity, which opens the add screen.
            root.findViewById<View>(R.id.fab).setOnClickListener { geofenceActivity?.onAddGeofence() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loader results arrive in onGeofenceListLoaded, each time the loader delivers data.
        LoaderManager.getInstance(this).initLoader(LOADER_GEOFENCES, Bundle.EMPTY, GeofencesLoaderCallback(requireContext(), this))
        getDefaultScope().get<AssetDeviceInteractor>().assetDeviceMapLive.observe(viewLifecycleOwner) { map ->
            map?.let { adapter.populateAssetList(it.assets) }
        }
        // The server is asked again every time the view is created.
        syncData(REQUEST_CODE_GET_GEOFENCES)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        refreshLayout = null
    }

    override fun syncData(requestCode: Int) {
        if (requestCode != REQUEST_CODE_GET_GEOFENCES) {
            super.syncData(requestCode)
            return
        }
        getDefaultScope().get<MojioClient>().v2Api!!.getGeofences()
            .enqueue(DataPersistingCallback(context, TAG, "GetGeofences"))
        // The spinner stops as soon as the request is queued, not when the response arrives.
        refreshLayout?.isRefreshing = false
    }

    override fun onGeofenceListLoaded(geofenceList: List<Geofence>?) {
        adapter.populateGeofenceList(geofenceList.orEmpty())
        // A null or empty list switches to the intro screen, except in delete mode.
        if (geofenceList.isNullOrEmpty() && !adapter.isDeleteMode) {
            geofenceActivity?.launchIntroScreen()
        }
    }

    override fun onGeofenceClicked(geofence: Geofence) {
        // A geofence without an id is not opened.
        geofence.id?.let { geofenceActivity?.onEditGeofence(it) }
    }

    override fun onGeofenceLongClicked(geofence: Geofence) {
        // Selection is kept by the adapter; this only rebuilds the menu so Delete can appear.
        activity?.invalidateOptionsMenu()
    }

    override fun onSelectionChanged() {
        // Clearing the last selected item also leaves delete mode and redraws every row.
        if (adapter.selectedGeofences.isEmpty() && adapter.isDeleteMode) {
            adapter.isDeleteMode = false
            adapter.notifyDataSetChanged()
        }
        activity?.invalidateOptionsMenu()
    }

    override fun onBackPressed(): Boolean {
        // Back leaves delete mode and clears the selection, and consumes the press instead of
        // leaving the screen.
        if (!adapter.isDeleteMode) return super.onBackPressed()
        adapter.isDeleteMode = false
        adapter.selectedGeofences.clear()
        adapter.notifyDataSetChanged()
        activity?.invalidateOptionsMenu()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Delete appears only in delete mode with at least one geofence selected.
        if (adapter.isDeleteMode && adapter.selectedGeofences.isNotEmpty()) {
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.delete)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != MENU_DELETE) return super.onOptionsItemSelected(item)
        deleteSelectedGeofences()
        return true
    }

    /** Deletes the selected geofences one by one; each one deleted is removed from the database. */
    private fun deleteSelectedGeofences() {
        // Copied because the adapter's selection is cleared before the deletions finish.
        val ids = adapter.selectedGeofences.toList()
        val context = requireContext().applicationContext
        val v2Api = getDefaultScope().get<MojioClient>().v2Api!!
        dialogHelper?.showProgress(R.string.loading)
        lifecycleScope.launch {
            // The calls run one after another on the IO context with a blocking execute. count
            // totals the failures, and a thrown exception counts as a failure. Example: three
            // selected with one failing gives failed = 1.
            val failed = withContext(CoroutineContextProvider.io) {
                ids.count { id ->
                    val call = v2Api.deleteGeofence(id)
                    val response = runCatching { call.execute() }.getOrNull()
                    if (response?.isSuccessful == true) {
                        // Each successful response is passed directly to a deletion callback, the
                        // same way enqueue would deliver it.
                        DataDeletionCallback<MessageResponse>(context, Geofence::class.java, id, null).onResponse(call, response)
                    }
                    response?.isSuccessful != true
                }
            }
            // Selection and delete mode are reset whatever the outcome, so geofences that failed
            // to delete are deselected too.
            dialogHelper?.dismissProgress()
            adapter.selectedGeofences.clear()
            adapter.isDeleteMode = false
            adapter.notifyDataSetChanged()
            activity?.invalidateOptionsMenu()
            // One error is shown, however many deletions failed.
            if (failed > 0) dialogHelper?.showNetworkError(false)
        }
    }

    companion object {
        /**
         * The tag passed to the persisting callback with the request.
         */
        private const val TAG = "GeofenceListFragment"
        private const val LOADER_GEOFENCES = 1
        private const val REQUEST_CODE_GET_GEOFENCES = 1
        private const val MENU_DELETE = 1

        fun newInstance(): GeofenceListFragment = GeofenceListFragment()
    }
}
