/*
 * Lets the user pick another of their vehicles and merge it with the vehicle this screen was
 * opened for. When the asset map loads, the current car is removed from a sorted candidate list.
 * Picking a candidate enables the merge button, and the button opens a confirmation dialog. That
 * dialog's result arrives in onActivityResult, which starts the merge request.
 * MergeVehiclesCallback then either marks the vehicle dirty and refetches vehicles, after which
 * GetVehiclesCallback finishes with onMergeSuccess, or it passes the response to onMergeFailure.
 * Both callbacks hold the fragment only through a WeakReference and skip their work when it has
 * been collected.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import io.moj.java.sdk.Query
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.response.ListResponse
import io.moj.java.sdk.model.response.MessageResponse
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.DualKeyPreference
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.GetVehiclesDataPersistingCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.ui.widget.DividerItemDecoration
import io.moj.mobile.android.motion.util.ErrorUtils
import io.moj.mobile.android.motion.util.VehicleNameComparator
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.model.Asset

import java.lang.ref.WeakReference
import java.util.Collections

import org.koin.android.ext.android.getDefaultScope

import retrofit2.Call
import retrofit2.Response

/**
 * The fragment is its own list-selection listener and click listener, so the adapter and the merge
 * button report straight back here.
 */
class MergeVehiclesFragment : CarFragment(), MergeVehiclesAdapter.OnItemSelectedListener, View.OnClickListener {

    /**
     * vehicleId comes from the arguments and identifies the current car; selectedVehicleId is the
     * merge candidate chosen in the list and survives recreation through the saved state.
     */
    private var vehicleId: String? = null
    private var selectedVehicleId: String? = null

    /**
     * Holds every vehicle asset, including the current one, so getVehicleById can resolve both
     * names for the dialog; starting empty makes lookups before the first load return null.
     */
    private var allVehicles: List<Vehicle>? = emptyList()
    private var vehicleComparator: Comparator<Vehicle>? = null

    private var adapter: MergeVehiclesAdapter? = null
    private var mergeButton: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(requireContext().getString(R.string.car_profile_merge_car_title))
        setHasOptionsMenu(false)
        vehicleId = requireArguments().getString(ARG_VEHICLE_ID)
        // Only a recreated fragment gets a value here; on first creation the selection is null, so
        // the merge button starts disabled.
        selectedVehicleId = savedInstanceState?.getString(EXTRA_SELECTED_VEHICLE_ID)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val context = requireContext()
        vehicleComparator = VehicleNameComparator(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_settings_merge_vehicles, container, false)

        view.findViewById<TextView>(R.id.txt_description).text =
            getString(R.string.car_profile_merge_car_description, getString(R.string.app_name_full))

        view.findViewById<View>(R.id.container_select_car_header)
            .findViewById<TextView>(R.id.txt_title)
            .setText(R.string.car_profile_merge_car_header_select)

        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.addItemDecoration(DividerItemDecoration(requireContext()))

        adapter = MergeVehiclesAdapter()
        // The restored selection is pushed into the new adapter before it is attached, so the
        // earlier choice is still highlighted after recreation.
        selectedVehicleId?.let { adapter!!.setSelectedVehicle(it) }
        adapter!!.setOnItemSelectedListener(this)
        recycler.adapter = adapter

        mergeButton = view.findViewById<View>(R.id.btn_merge).also {
            it.setOnClickListener(this)
            // The button is enabled only when a selection exists, whether it was restored or is
            // later made in onItemSelected.
            it.isEnabled = (selectedVehicleId != null)
        }

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_SELECTED_VEHICLE_ID, selectedVehicleId)
    }

    fun getTitleResId(): Int {
        return R.string.car_profile_merge_car_title
    }

    /**
     * The confirmation dialog targets this fragment with REQUEST_CODE_CONFIRM_MERGE, so its button
     * choice arrives here; other request codes go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_CONFIRM_MERGE -> {
                if (resultCode == Activity.RESULT_OK) {
                    trackEvent(Event.HOME_SCREEN_MERGE_DUPLICATE_CAR_MERGE_TAPPED)
                    dialogHelper!!.showProgress(R.string.car_profile_merge_car_progress_merging)
                    // The selected candidate is passed first and the current vehicle second; the
                    // callback keeps vehicleId so it can flag that vehicle as dirty after success.
                    getDefaultScope().get<MojioClient>().v2Api!!
                        .mergeVehicle(selectedVehicleId, vehicleId)
                        .enqueue(MergeVehiclesCallback(this@MergeVehiclesFragment, vehicleId!!))
                } else {
                    trackEvent(Event.HOME_SCREEN_MERGE_DUPLICATE_CAR_CANCEL_TAPPED)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_merge) {
            // Both names are looked up in allVehicles, so either lookup yields null if the asset
            // map has not loaded or the id is absent.
            val firstName = VehicleUtils.normalizeVehicleName(
                requireContext(),
                getVehicleById(
                    vehicleId,
                ),
            )
            val secondName = VehicleUtils.normalizeVehicleName(
                requireContext(),
                getVehicleById(selectedVehicleId),
            )
            val dialog = AlertDialogFragment.Builder(requireContext())
                .title(R.string.car_profile_merge_car_title)
                .message(getString(R.string.car_profile_merge_car_dialog_message, firstName, secondName))
                .negativeButton(R.string.cancel)
                .positiveButton(R.string.car_profile_merge_car_button_merge)
                .target(this@MergeVehiclesFragment, REQUEST_CODE_CONFIRM_MERGE)
                .build()
            dialog.show(parentFragmentManager, TAG_CONFIRM_MERGE_DIALOG)
        }
    }

    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        // The full list keeps the current car for name lookups, while a second mutable copy built
        // from the same assets becomes the sorted candidate list.
        allVehicles = assetDeviceMap!!.assets
            .filter(Asset::isVehicle)
            .map { it.vehicle!!.vehicle }

        val vehicles = assetDeviceMap.assets
            .filter(Asset::isVehicle)
            .map { it.vehicle!!.vehicle }
            .toMutableList()

        Collections.sort(vehicles, vehicleComparator)

        // Remove the current car from the merge candidates.
        val iterator = vehicles.iterator()
        // At most one entry is removed, namely the first one whose id matches; TextUtils.equals
        // also counts two null ids as equal.
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next()?.id, vehicleId)) {
                iterator.remove()
                break
            }
        }
        // The adapter shows the candidates in comparator order, without the current car.
        adapter!!.vehicles = vehicles
    }

    /**
     * Any selection enables merging, and nothing in this class disables the button again.
     */
    override fun onItemSelected(vehicleId: String?) {
        selectedVehicleId = vehicleId
        mergeButton!!.isEnabled = true
    }

    /**
     * This is a linear scan that returns the first vehicle with a matching id, or null when none
     * matches or the list is empty.
     */
    private fun getVehicleById(vehicleId: String?) : Vehicle? {
        for (vehicle in allVehicles!!) {
            if (TextUtils.equals(vehicle.id, vehicleId)) {
                return vehicle
            }
        }
        return null
    }

    /**
     * The success event is tracked before the resumed check, so it is recorded even if the user
     * has left the screen; the UI steps run only while resumed.
     */
    private fun onMergeSuccess() {
        // Track analytics.
        trackEvent(Event.HOME_SCREEN_MERGE_DUPLICATE_CAR_SUCCESS)

        // Ensure still on screen.
        if (!isResumed) {
            return
        }

        // Dismiss progress.
        dialogHelper!!.dismissProgress()

        // Notify parent the merge is complete.
        (activity as CarActivity).onMergeVehicleSuccess(vehicleId)
    }

    private fun onMergeFailure(errorResponse: Response<*>) {
        // Get error resource ID.
        val errorResId = ErrorUtils.getErrorResId(
            getDefaultScope().get<Gson>(), errorResponse, R.string.car_profile_merge_car_failure_generic
        )

        // Track analytics.
        when (errorResId) {
            R.string.car_profile_merge_car_failure_overlapping_trips -> {
                trackEvent(Event.HOME_SCREEN_MERGE_DUPLICATE_CAR_ERROR_BOTH_CARS_DIFFERENT_TRIPS)
            }
            R.string.car_profile_merge_car_failure_license_plate_not_match -> {
                trackEvent(Event.HOME_SCREEN_MERGE_DUPLICATE_CAR_ERROR_BOTH_CARS_HAVE_ACTIVE_DEVICES)
            }
            R.string.car_profile_merge_car_failure_vin_not_match -> {
                trackEvent(Event.HOME_SCREEN_MERGE_DUPLICATE_CAR_ERROR_DIFFERENT_VIN)
            }
        }

        // Ensure still on screen before handling.
        if (!isResumed) {
            return
        }

        // Dismiss progress
        dialogHelper!!.dismissProgress()

        // Prompt user with failure.
        val dialog = AlertDialogFragment.Builder(requireContext())
            .title(R.string.car_profile_merge_car_failure_title)
            .message(errorResId)
            .positiveButton(R.string.ok)
            .build()
        // The failure dialog has no target, so dismissing it only closes it and triggers no
        // further flow.
        dialog.show(parentFragmentManager, TAG_MERGE_FAILED_DIALOG)
    }

    /**
     * This callback runs only after the merge request succeeded and the vehicle refetch was
     * started, so both a response and a failure end the flow as a successful merge.
     */
    private class GetVehiclesCallback(parent: MergeVehiclesFragment) :
        LoggingCallback<ListResponse<Vehicle>>(parent.context, parent.TAG) {

        // Parent reference.
        private val parentRef: WeakReference<MergeVehiclesFragment> = WeakReference(parent)

        override fun onCallbackResponse(
            call: Call<ListResponse<Vehicle>>,
            response: Response<ListResponse<Vehicle>>
        ) {
            parentRef.get()?.onMergeSuccess()
        }

        override fun onCallbackFailure(call: Call<ListResponse<Vehicle>>, t: Throwable) {
            parentRef.get()?.onMergeSuccess()
        }
    }

    /**
     * This callback handles the merge request itself and keeps the fragment through a weak
     * reference, so a pending call does not keep a closed screen alive.
     */
    class MergeVehiclesCallback(
        parent: MergeVehiclesFragment,
        private val vehicleId: String
    ) : LoggingCallback<MessageResponse>(parent.context, parent.TAG) {

        // Parent reference.
        private val parentRef: WeakReference<MergeVehiclesFragment> = WeakReference(parent)

        override fun onCallbackResponse(
            call: Call<MessageResponse>,
            response: Response<MessageResponse>
        ) {
            val fragment = parentRef.get()
            if (response.isSuccessful) {
                // Set dirty vehicle.
                DualKeyPreference.DIRTY_VEHICLE.setValue(fragment?.context, vehicleId, true)

                // Without the fragment there is no refetch, so no success handling runs.
                if (fragment == null) {
                    return
                }

                // Fetch the latest vehicles.
                val query = Query().top(fragment.resources.getInteger(R.integer.update_service_vehicles_to_sync))
                // If any link in this safe-call chain is null, no request is sent and
                // GetVehiclesCallback never runs.
                fragment.context?.app?.getDefaultScope()?.get<MojioClient>()?.v2Api
                    ?.getVehicles(query)
                    ?.enqueue(
                        GetVehiclesDataPersistingCallback(
                            fragment.context,
                            GetVehiclesCallback(fragment)
                        )
                    )
            } else {
                // A response that is not successful, as opposed to a transport failure, goes to
                // onMergeFailure for error mapping and a dialog.
                fragment?.onMergeFailure(response)
            }
        }

        /**
         * A transport failure shows the network error and tracks a timeout event; nothing here
         * dismisses the merge progress dialog.
         */
        override fun onCallbackFailure(call: Call<MessageResponse>, t: Throwable) {
            val fragment = parentRef.get()
            fragment?.dialogHelper?.showNetworkError(true)
            fragment?.trackEvent(Event.HOME_SCREEN_MERGE_DUPLICATE_CAR_ERROR_TIMEOUT)
        }
    }

    companion object {
        private val TAG = "MergeVehiclesFragment"
        private const val TAG_CONFIRM_MERGE_DIALOG = "TAG_CONFIRM_MERGE_DIALOG"
        private const val TAG_MERGE_FAILED_DIALOG = "TAG_MERGE_FAILED_DIALOG"

        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"

        private const val EXTRA_SELECTED_VEHICLE_ID = "EXTRA_SELECTED_VEHICLE_ID"

        /**
         * Marks the confirmation dialog's result so onActivityResult can tell it apart from
         * results meant for the superclass.
         */
        private const val REQUEST_CODE_CONFIRM_MERGE = 0

        fun newInstance(vehicleId: String): MergeVehiclesFragment {
            val fragment = MergeVehiclesFragment()
            fragment.arguments = newArguments(vehicleId)
            return fragment
        }

        /**
         * The argument bundle can also be built on its own for callers that create the fragment
         * some other way; it carries only the current vehicle id.
         */
        fun newArguments(vehicleId: String): Bundle {
            val bundle = Bundle()
            bundle.putString(ARG_VEHICLE_ID, vehicleId)
            return bundle
        }
    }
}
