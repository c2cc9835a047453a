/*
 * Lists a vehicle's recalls, sorted by notification date, and opens a detail screen for a tapped
 * one. The VIN, vehicle id and display name arrive as arguments built by newArguments. On each
 * resume two loaders restart: one delivers the VinRecord whose recalls fill the adapter, and the
 * other delivers the AssetDeviceMap from which the matching Vehicle is kept. setVinData writes to
 * views created in onCreateView, so those must exist first. Taps need the vehicle from the second
 * loader; until it arrives, a tap only logs an analytics event.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.recalls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.values.Recall
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.loader.VinRecordLoaderCallback
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.vehicles.VinRecord
import io.moj.mobile.android.motion.ui.features.vehicles.overview.CarStatusNoticeAdapter
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.android.motion.ui.settings.notifications.details.NotificationDetailActivity
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.module.utility.android.validation.RecallUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.preferences.Preference
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

/**
 * Fragment displaying a vehicle's recalls list.
 */
class RecallsListFragment : SettingsFragment(), CarStatusNoticeAdapter.OnItemClickListener, VinRecordLoaderCallback.Listener, AssetDeviceMapLoaderCallbacks.Listener {

    /**
     * Read from arguments in onCreate; a null VIN means the recall loader is never started.
     */
    private var vin: String? = null
    private var vehicleId: String? = null
    /**
     * Set only by onAssetDeviceMapLoaded, and stays null if the map has no asset for this vehicle
     * id.
     */
    private var vehicle: Vehicle? = null

    private lateinit var adapter: RecallsCarAdapter
    private lateinit var emptyContainer: View

    override fun getTitleResId(): Int {
        // Returns 0 rather than a string resource; title and subtitle are instead set directly in
        // onStart.
        return 0
    }

    override fun getBackTappedEvent(): Event {
        return Event.CAR_OVERVIEW_RECALLS_BACK_TAPPED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vin = arguments?.getString(ARG_VIN)
        vehicleId = arguments?.getString(ARG_VEHICLE_ID)
        // Required for onCreateOptionsMenu to be called, which adds the help item.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_car_status_list, container, false)

        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        emptyContainer = rootView.findViewById(R.id.container_empty)
        emptyContainer.findViewById<TextView>(R.id.txt_empty_description).setText(R.string.vehicle_overview_empty_recalls_description)
        // With no VIN, the empty state is shown up front; otherwise setVinData decides once the
        // record loads. An empty but non-null VIN still starts the loader in onResume.
        if (vin == null || vin!!.isEmpty()) {
            emptyContainer.visibility = View.VISIBLE
        }

        adapter = RecallsCarAdapter(requireContext())
        adapter.setOnItemClickListener(this)
        recyclerView.adapter = adapter
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Taken from the ARG_VEHICLE_MANE argument, so it is null when newArguments was given no
        // name.
        title = arguments?.getString(ARG_VEHICLE_MANE)
        subtitle = getString(R.string.vehicle_overview_recalls_screen_subtitle)
    }

    override fun onResume() {
        super.onResume()
        context?.let { context ->
            vin?.let {
                // restartLoader rather than initLoader, so the recall list is loaded again on
                // every resume.
                LoaderManager.getInstance(this).restartLoader(LOADER_ID_VIN_RECORDS, VinRecordLoaderCallback.newArguments(it), VinRecordLoaderCallback(context, this))
            }
            vehicleId?.let {
                // Bundle.EMPTY is passed because the loader yields the whole map; the vehicle is
                // picked out by vehicleId in onAssetDeviceMapLoaded.
                LoaderManager.getInstance(this).restartLoader(LOADER_ID_VEHICLE, Bundle.EMPTY, AssetDeviceMapLoaderCallbacks(context, this))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_recalls_list, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result: Boolean

        // Only the help item is handled here; every other item falls through to the base class.
        if (item.itemId == R.id.help_menu_item) {
            settingsActivity.onRecallHelpSelected()
            result = true
        } else {
            result = super.onOptionsItemSelected(item)
        }

        return result
    }

    override fun onVinRecordLoaded(vinRecord: VinRecord?) {
        setVinData(vinRecord)
        vinRecord?.run {
            // Stores the record's timestamp under RECALLS_READ_TIMESTAMP for this VIN, after the
            // list has been shown. A null record writes nothing, and requireContext throws if the
            // fragment is detached.
            Preference.RECALLS_READ_TIMESTAMP.setValue(requireContext(), timestamp.toLong(), vin)
        }
    }

    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        // Each step is null-safe, so a missing map, asset or vehicle leaves vehicle null and makes
        // taps do nothing.
        vehicle = assetDeviceMap?.getAsset(vehicleId)?.vehicle?.vehicle
    }

    override fun onItemClicked(position: Int) {
        trackEvent(Event.CAR_OVERVIEW_RECALLS_RECALL_DETAIL_TAPPED)
        // The recall is read before the vehicle check, so the position is looked up even when no
        // screen opens.
        val recall = adapter.getItem(position)
        // Passes the vehicle's id and normalized name along with the recall's date, component id,
        // defect summary and corrective action.
        context?.let { context ->
            vehicle?.let { theVehicle ->
                startActivity(
                        NotificationDetailActivity.newIntentForRecall(
                                context,
                                theVehicle.id,
                                getString(R.string.notification_details_recall_screen_title),
                                VehicleUtils.normalizeVehicleName(context, theVehicle),
                                RecallUtils.getNotificationDateAsLong(recall),
                                recall.recalledComponentId,
                                recall.defectSummary,
                                recall.correctiveAction,
                                "",
                                "",
                                "",
                                false
                        )
                )
            }
        }
    }

    private fun setVinData(vinData: VinRecord?) {
        // Copies into a new list so that sorting does not reorder the record's own recalls; a null
        // record gives an empty list.
        val items = ArrayList(vinData?.recalls ?: ArrayList<Recall>())

        Collections.sort(items, comparator)

        adapter.setItems(items)
        // Refreshes the whole list, since the items are replaced as a block.
        adapter.notifyDataSetChanged()

        // Hides the empty state when recalls exist, undoing the up-front display from
        // onCreateView.
        emptyContainer.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object {

        /**
         * Orders by the notification date string, compared case-insensitively and reversed so
         * larger strings come first; recalls with no date sort ahead of dated ones. Example: with
         * lhs date "a" and rhs date "b", the result is "b".compareTo("a") > 0, so "a" sorts after
         * "b". With lhs undated and rhs "a", the result is -1, so the undated recall comes first.
         */
        private val comparator = Comparator<Recall> { lhs, rhs ->
            val lhsDate = lhs?.let { RecallUtils.getNotificationDate(it) }
            val rhsDate = rhs?.let { RecallUtils.getNotificationDate(it) }

            when {
                lhsDate == null -> if (rhsDate == null) 0 else -1
                rhsDate != null -> rhsDate.compareTo(lhsDate, ignoreCase = true)
                else -> 1
            }
        }

        /**
         * Distinct ids keep the two loaders from replacing each other in the LoaderManager.
         */
        private val LOADER_ID_VIN_RECORDS = 0
        private val LOADER_ID_VEHICLE = 1
        private val ARG_VIN = "ARG_VIN"
        private val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private val ARG_VEHICLE_MANE = "ARG_VEHICLE_MANE"

        /**
         * Create the bundle to use for fragment arguments.
         *
         * @param vin     The VIN for the requested vehicle.
         * @return Bundle for fragment arguments.
         */
        fun newArguments(vehicleId: String, vin: String?, name: String?): Bundle {
            val arguments = Bundle()
            arguments.putString(ARG_VIN, vin)
            arguments.putString(ARG_VEHICLE_ID, vehicleId)
            arguments.putString(ARG_VEHICLE_MANE, name)
            return arguments
        }

        /**
         * Create a new fragment.
         *
         * @param vin    The VIN for the requested vehicle.
         * @return New fragment object.
         */
        fun newInstance(vehicleId: String, vin: String, name: String?): RecallsListFragment {
            // Unlike newArguments, this requires a non-null VIN.
            val fragment = RecallsListFragment()
            fragment.arguments = newArguments(vehicleId, vin, name)
            return fragment
        }
    }
}
