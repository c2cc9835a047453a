/*
 * Shows the scan history of one tire of a vehicle, with a scan count, and lets the user open a
 * scan, delete one after confirmation, or take a new photo. The vehicle id and tire location come
 * from the arguments that newInstance sets. onCreate selects that tire in the shared view model,
 * and onDestroy deselects it. The list and count come from observing the view model's selected
 * history. Navigation to a scan's details goes through a listener, either passed to newInstance or
 * found on the parent fragment or activity.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.tires

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.getTitleResIdFromTireLocation
import io.moj.motion.base.util.setTitleAndSubtitleForAccessibility
import io.moj.motion.data.model.vehicles.TireScan
import io.moj.motion.ui.features.vehicles.tires.TireLocation

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TireScanHistoryFragment :
    BaseTireScanFragment(),
    TireScanHistoryAdapter.OnTireHistoryEventsListener {

    /**
     * Obtained through Koin's sharedViewModel, so this fragment uses the same view model instance
     * as the host activity and its other fragments.
     */
    override val viewModel: TireScanVM by sharedViewModel()

    override lateinit var vehicleId: String

    override lateinit var selectedTire: TireLocation

    /**
     * Set directly by newInstance, so it is not restored after recreation. onAttach then tries the
     * host instead, and the field may stay unset.
     */
    private lateinit var navigationListener: TireScanNavigationListener

    private lateinit var tireScansCount: TextView

    private lateinit var tireScansAdapter: TireScanHistoryAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // After recreation the listener field is empty, so it is taken from the host if it implements it.
        if (!::navigationListener.isInitialized) {
            (parentFragment as? TireScanNavigationListener ?: context as? TireScanNavigationListener)
                ?.let { navigationListener = it }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertion throws if there are no arguments or no tire location. valueOf
        // throws if the stored name is not a TireLocation constant. A missing vehicle id becomes
        // an empty string instead.
        selectedTire = arguments?.getString(ARG_TIRE_LOCATION)
            ?.let { TireLocation.valueOf(it) }!!
        vehicleId = requireArguments().getString(ARG_VEHICLE_ID) ?: ""
        viewModel.selectTire(selectedTire)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_tire_scan_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tireScansCount = view.findViewById(R.id.scans_count_textview)
        tireScansAdapter = TireScanHistoryAdapter(this)
        view.findViewById<RecyclerView>(R.id.tire_scan_history_recycler_view)?.apply {
            adapter = tireScansAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        view.findViewById<ImageView>(R.id.camera_icon)?.setOnClickListener {
            takeTirePhoto(selectedTire)
        }

        setTitleAndSubtitleForAccessibility(
            this,
            getString(R.string.tire_scan_service_descriptions_subtitle),
            getString(getTitleResIdFromTireLocation(selectedTire)),
            true
        )
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. Any
     * value emitted by scanHistoryIsEmpty, whatever it is, closes this screen through a back
     * press.
     */
    override fun executeBindings(viewModel: TireScanVM) {
        super.executeBindings(viewModel)
        viewModel.selectedTireScanHistory.observe(viewLifecycleOwner, ::onTireScansReceived)
        viewModel.scanHistoryIsEmpty.observe(viewLifecycleOwner) {
            requireActivity().onBackPressed()
        }
    }

    /**
     * A null list empties the adapter and shows a count of 0.
     */
    private fun onTireScansReceived(tireScans: List<TireScan>?) {
        tireScansAdapter.setHistory(tireScans)
        tireScansCount.text = getString(
            R.string.tire_scan_history_scans_count_text,
            tireScans?.size ?: 0
        )
    }

    override fun onTireScanSelected(scanId: String) {
        // Taps are ignored when no navigation listener could be set, so a card tap does nothing
        // instead of crashing on the uninitialized field.
        if (!::navigationListener.isInitialized) return
        navigationListener.navigateToScanDetailsScreen(
            navigationCode = TireActivity.NAVIGATION_REQUEST_TIRE_SCAN_DETAILS_CODE,
            tireScanId = scanId
        )
    }

    /**
     * The scan is deleted only when OK is pressed. Cancel, a tap outside the dialog or the back
     * button dismisses the dialog without changes.
     */
    override fun onTireScanDeleteRequest(scanId: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.tire_scan_delete_scan_alert_title))
            .setMessage(getString(R.string.tire_scan_delete_scan_alert_message))
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                viewModel.deleteTireScan(scanId)
            }
            .setNegativeButton(getString(R.string.cancel).uppercase(), null)
            .setCancelable(true)
            .show()
    }

    /**
     * Every activity result, whatever its request or result code, pops this fragment from the
     * parent's back stack.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        parentFragmentManager.popBackStack()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.deselectTire()
    }

    companion object {
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private const val ARG_TIRE_LOCATION = "ARG_TIRE_LOCATION"

        /**
         * The listener is kept in a field, not in the arguments bundle, because the bundle cannot
         * carry it. After recreation it is looked up again in onAttach.
         */
        @JvmStatic
        fun newInstance(
            vehicleId: String,
            tireLocation: TireLocation,
            navigationListener: TireScanNavigationListener
        ): TireScanHistoryFragment = TireScanHistoryFragment().apply {
            arguments = bundleOf(
                ARG_VEHICLE_ID to vehicleId,
                ARG_TIRE_LOCATION to tireLocation.name
            )
            this.navigationListener = navigationListener
        }
    }
}
