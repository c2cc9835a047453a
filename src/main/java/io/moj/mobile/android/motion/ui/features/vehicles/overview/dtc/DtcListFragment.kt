/*
 * Shows one vehicle's diagnostic codes in a list and lets the user open a detail screen for a code
 * or toggle whether it is ignored. The vehicle id comes from the fragment arguments, onResume
 * starts a loader for that vehicle, and onVehicleLoaded fills the adapter and shows or hides the
 * empty state. A row tap picks a detail intent by matching the code text against string resources.
 * An ignore tap marks the code as updating in the adapter and sends an update request.
 * PutDtcStatusCallback then either reloads and stores the vehicle, or clears the updating mark,
 * and on a 403 also shows an error and restarts the loader.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.dtc

import android.content.res.ColorStateList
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
import com.google.gson.Gson
import com.segment.analytics.Properties
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.values.DiagnosticCode
import io.moj.java.sdk.model.values.DtcStatusUpdate
import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.EmptyCallback
import io.moj.mobile.android.motion.data.callback.GetVehicleDtcCollectionCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.data.loader.VehicleLoaderCallbacks
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.android.motion.ui.settings.notifications.details.NotificationDetailActivity
import io.moj.mobile.android.motion.util.ErrorUtils
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.extension.resolveColorId
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.util.extension.wrap
import io.moj.motion.data.api.V2Api
import io.moj.motion.data.util.VehiclesAndMojioUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Call
import retrofit2.Response
import java.lang.ref.WeakReference

class DtcListFragment : SettingsFragment(), DtcCarStatusAdapter.OnItemClickListener, VehicleLoaderCallbacks.Listener {

    /**
     * Holds the first non-null vehicle delivered by the loader; later loads refresh the list and
     * title but not this field, and onItemClicked reads it to build intents.
     */
    private var vehicle: Vehicle? = null
    /**
     * Read from the arguments in onCreate; while it is null no loader starts, and
     * onIgnoreDtcClicked asserts it is non-null.
     */
    private var vehicleId: String? = null
    /**
     * Both lateinit views are set in onCreateView and read in onVehicleLoaded, so load results
     * must not arrive before the view exists; starting the loader in onResume keeps that order.
     */
    private lateinit var adapter: DtcCarStatusAdapter
    private lateinit var emptyContainer: View

    companion object {
        private val TAG = "DtcListFragment"
        /**
         * The same id is used by initLoader in onResume and restartLoader in the 403 path, so the
         * restart replaces the loader this screen already watches.
         */
        private const val LOADER_ID_VEHICLE = 0
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"

        /**
         * Pairs with newArguments so that onCreate finds the vehicle id under ARG_VEHICLE_ID.
         */
        fun newInstance(vehicleId: String): DtcListFragment {
            val fragment = DtcListFragment()
            fragment.arguments = newArguments(vehicleId)
            return fragment
        }

        fun newArguments(vehicleId: String): Bundle {
            val bundle = Bundle()
            bundle.putString(ARG_VEHICLE_ID, vehicleId)
            return bundle
        }
    }

    /**
     * Returns 0 instead of a string resource; the title is set from the vehicle name in
     * onVehicleLoaded.
     */
    override fun getTitleResId(): Int {
        return 0
    }

    override fun getBackTappedEvent(): Event {
        return Event.CAR_OVERVIEW_DTC_BACK_TAPPED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vehicleId = arguments?.getString(ARG_VEHICLE_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_car_status_list, container, false)
        view.backgroundTintList = ColorStateList.valueOf(view.context.resolveColorId(android.R.color.white))
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        emptyContainer = view.findViewById(R.id.container_empty)

        val descriptionTextView = emptyContainer.findViewById<TextView>(R.id.txt_empty_description)
        descriptionTextView.setText(R.string.vehicle_overview_empty_dtc_description)

        adapter = DtcCarStatusAdapter(this)
        recyclerView.adapter = adapter
        // Without this flag onCreateOptionsMenu is not called and the help item never appears.
        setHasOptionsMenu(true)
        return view
    }

    override fun onStart() {
        super.onStart()
        subtitle = getString(R.string.vehicle_overview_dtc_screen_subtitle)
    }

    override fun onResume() {
        super.onResume()
        val context = context
        val vehicleId = vehicleId
        // initLoader reuses an existing loader with this id, so resuming again does not start a
        // second load for the same vehicle.
        if (context != null && vehicleId != null) {
            LoaderManager.getInstance(this).initLoader(LOADER_ID_VEHICLE, VehicleLoaderCallbacks.newArguments(vehicleId), VehicleLoaderCallbacks.newInstance(context, this))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_dtc_list, menu) // Inflate the menu; this adds items to the action bar if it is present.
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the help item is handled here; any other item goes to the superclass.
        if (item.itemId == R.id.help_menu_item) {
            settingsActivity.onDtcHelpSelected()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onVehicleLoaded(vehicle: Vehicle?) {
        // Keeps the first non-null vehicle; a null load leaves the field empty so a later non-null
        // load can still fill it.
        if (this.vehicle == null) {
            this.vehicle = vehicle
        }
        // A null vehicle clears the title instead of keeping the previous name.
        title = if (vehicle != null) VehicleUtils.normalizeVehicleName(requireContext(), vehicle) else null
        // A null vehicle or null code collection both give an empty list, which shows the empty
        // container; the list is copied into a new ArrayList before it reaches the adapter.
        val dtcs = vehicle?.diagnosticCodes?.toList() ?: emptyList()
        adapter.setItems(ArrayList(dtcs))
        emptyContainer.visibility = if (dtcs.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onItemClicked(position: Int) {
        // The tap is tracked before the null checks, so it is recorded even when no screen opens.
        trackEvent(Event.CAR_OVERVIEW_DTC_DTC_DETAIL_TAPPED)
        val dtcItem = adapter.getDtcItem(position)
        val context = context
        val vehicle = vehicle
        if (context == null || vehicle == null || dtcItem == null) return

        // Branches below test the code with contains against localized strings in order, so the
        // first match wins; a code containing both the oil level and oil pressure text opens the
        // oil level screen. A null timestamp is passed as 0L in every branch.
        val vehicleDisplayName = VehicleUtils.normalizeVehicleName(context, vehicle)

        // For oil level
        if (dtcItem.code.contains(context.getString(R.string.vehicle_timeline_type_oil_level))) {
            val intent = NotificationDetailActivity.newIntentForOilEvent(context, vehicle.id, getString(R.string.vehicle_timeline_type_oil_level), vehicleDisplayName, dtcItem.timestamp?.let { TimeUtils.convertTimestampToMillis(it) } ?: 0L, dtcItem.instructions, false)
            startActivity(intent)
            // For oil pressure
        } else if (dtcItem.code.contains(context.getString(R.string.vehicle_timeline_type_oil_pressure))) {
            val intent = NotificationDetailActivity.newIntentForOilEvent(context, vehicle.id, getString(R.string.vehicle_timeline_type_oil_pressure), vehicleDisplayName, dtcItem.timestamp?.let { TimeUtils.convertTimestampToMillis(it) } ?: 0L, dtcItem.instructions, false)
            startActivity(intent)
        } else if (dtcItem.code.contains(context.getString(R.string.card_air_title))) {
            val intent = NotificationDetailActivity.newIntentForAirFilterPrediction(context, vehicle.id, assetName = vehicleDisplayName, timestamp = dtcItem.timestamp?.let { TimeUtils.convertTimestampToMillis(it) } ?: 0L, isNotification = false)
            startActivity(intent)
        } else if (dtcItem.code.contains(context.getString(R.string.card_battery_title))) {
            val intent = NotificationDetailActivity.newIntentForBatteryPrediction(context, vehicle.id, assetName = vehicleDisplayName, timestamp = dtcItem.timestamp?.let { TimeUtils.convertTimestampToMillis(it) } ?: 0L, isNotification = false)
            startActivity(intent)
        } else if (dtcItem.code.contains(context.getString(R.string.vehicle_dtc_tire_pressure_low))
                || dtcItem.code.contains(context.getString(R.string.vehicle_dtc_tire_pressure_very_low))
                || dtcItem.code.contains(context.getString(R.string.vehicle_dtc_tire_pressure_sensor_error))
                || dtcItem.code.contains(context.getString(R.string.vehicle_dtc_tire_pressure_issue))) {
            // Tire pressure codes also send an analytics event carrying the vehicle id and the
            // exact code text, besides opening the tire pressure detail.
            val props = Properties()
            props.putValue(Event.PROPERTIES_VEHICLE_ID, this.vehicle?.id)
            props.putValue(Event.PROPERTIES_TIRE_PRESSURE_STATUS_CODE, dtcItem.code)
            trackEvent(Event.ALERTS_TIRE_PRESSURE_TAPPED, props)

            val intent = NotificationDetailActivity.newIntentForTirePressureEvent(context, vehicle.id, getString(R.string.vehicle_timeline_type_tire_pressure), vehicleDisplayName, dtcItem.timestamp?.let { TimeUtils.convertTimestampToMillis(it) } ?: 0L, getString(R.string.vehicle_timeline_type_tire_pressure), false)
            startActivity(intent)
        } else if (dtcItem.code.contains(context.getString(R.string.vehicle_timeline_type_brake_fluid_level_screen_title))) {
            val intent = NotificationDetailActivity.newIntentForBrakeFluidEvent(context, vehicle.id, getString(R.string.vehicle_timeline_type_brake_fluid_level_screen_title), vehicleDisplayName, dtcItem.timestamp?.let { TimeUtils.convertTimestampToMillis(it) } ?: 0L, getString(R.string.vehicle_timeline_type_brake_fluid_level_screen_title), false)
            startActivity(intent)
        } else {
            // Any code that matched none of the strings above opens the generic diagnostic code
            // screen, passing empty strings for the three trailing text arguments.
            val intent = NotificationDetailActivity.newIntentForDtc(context, vehicle.id, getString(R.string.notification_details_dtc_screen_title), vehicleDisplayName, dtcItem.timestamp?.let { TimeUtils.convertTimestampToMillis(it) } ?: 0L, dtcItem.code, dtcItem.severity, dtcItem.description, "", "", "", false)
            startActivity(intent)
        }
    }

    override fun onIgnoreDtcClicked(position: Int) {
        // An unknown position returns before tracking, so no event is sent for it.
        val dtcItem = adapter.getDtcItem(position) ?: return
        // Track this event
        trackEvent(if (SanityUtils.isTrue(dtcItem.ignored)) Event.CAR_OVERVIEW_DTC_TAP_UNIGNORE else Event.CAR_OVERVIEW_DTC_TAP_IGNORE)
        // Mark dtc as updating
        adapter.updatingDtcs[dtcItem.code] = dtcItem.ignored
        // Stores the previous ignored value under the code, then redraws every row so the tapped
        // row can show its updating state until a callback clears it.
        adapter.notifyDataSetChanged()
        // Update dtc ignored status
        val dtcStatusUpdate = DtcStatusUpdate()
        // Sends the opposite of the current flag as read by SanityUtils.isTrue: an item with
        // ignored true sends false, and any other value sends true.
        dtcStatusUpdate.ignored = !SanityUtils.isTrue(dtcItem.ignored)
        // The v2 API is asserted non-null here, as is vehicleId two lines below.
        val service = get<MojioClient>().v2Api!!
        val call = service.updateDtc(vehicleId, dtcItem.code, dtcStatusUpdate)
        call.enqueue(PutDtcStatusCallback(this, vehicleId!!, dtcItem))
    }

    /**
     * The fragment is held through a WeakReference so a pending request does not keep it alive;
     * once it is collected, every response and failure is ignored. The original item is kept so
     * its code can be cleared from the adapter's updating map.
     */
    class PutDtcStatusCallback(parent: DtcListFragment, private val vehicleId: String, private val diagnosticCode: DiagnosticCode) : LoggingCallback<DiagnosticCode>(parent.context, parent.TAG) {

        private val parentRef: WeakReference<DtcListFragment> = WeakReference(parent)

        override fun onCallbackResponse(call: Call<DiagnosticCode>, response: Response<DiagnosticCode>) {
            val parent = parentRef.get()
            if (parent != null) {
                // A successful update does not clear the updating mark here; it fetches the
                // vehicle again and only stores it.
                if (response.isSuccessful) {
                    // Reload the vehicle
                    val context = parent.context
                    if (context != null) {
                        // The reload is skipped when the fragment is no longer attached to a
                        // context.
                        context.app.get<V2Api>()
                            .getVehicle(vehicleId)
                            .enqueue(GetVehicleDtcCollectionCallback(context, context.app, EmptyCallback(context, this.TAG, "GetVehicle")).wrap({ _, vehicleResponse: Response<Vehicle> ->
                                val vehicle = vehicleResponse.body()
                                // An empty response body stores nothing.
                                if (vehicle != null) {
                                    // Storage runs in a coroutine scope looked up from Koin by
                                    // qualifier, so the write happens outside this callback.
                                    object : KoinComponent {}.get<CoroutineScope>(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER).launch {
                                        object : KoinComponent {}.get<VehiclesAndMojioUpdater>().storeVehicle(vehicle)
                                    }
                                }
                            }))
                    }
                } else if (response.code() == 403 && parent.context != null) {
                    // On a 403 response while attached the user sees an error dialog, and the loader is restarted
                    // so the list reloads.
                    val dialogHelper = parent.dialogHelper
                    // The message is resolved from the error response with the unauthorized text
                    // as fallback; with no dialog helper the dialog is skipped but the loader
                    // restart and mark clearing still happen.
                    dialogHelper?.showErrorMessageDialog(R.string.dialog_title_network_error, parent.requireContext().getString(ErrorUtils.getErrorResId(parent.context?.app?.get<Gson>(), response, R.string.error_unauthorized)), true)
                    // restartLoader drops the loader's current data and loads the vehicle again so
                    // the list reflects the server's state.
                    LoaderManager.getInstance(parent).restartLoader(LOADER_ID_VEHICLE, VehicleLoaderCallbacks.newArguments(vehicleId), VehicleLoaderCallbacks.newInstance(parent.requireContext(), parent))
                    // Force reset dtc updating status
                    parent.adapter.clearUpdatingStatus(diagnosticCode.code)
                } else {
                    // Force reset dtc updating status
                    parent.adapter.clearUpdatingStatus(diagnosticCode.code)
                }
            }
        }

        /**
         * A transport failure only clears the updating mark for this code; no dialog is shown and
         * nothing is reloaded.
         */
        override fun onCallbackFailure(call: Call<DiagnosticCode>, t: Throwable) {
            val parent = parentRef.get()
            parent?.adapter?.clearUpdatingStatus(diagnosticCode.code)
        }
    }
}
