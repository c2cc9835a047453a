/*
 * Shows a repair service's details with an optional trouble-code state, and offers a button that
 * calls the service for a quote. newInstance packs the vehicle location, service, trouble code and
 * vehicle name into arguments, and onCreateView unpacks them and passes them to
 * RepairpalServiceDetailsPresenter. A tap on the call button either explains the phone permission,
 * calls, or asks for the permission. The permission reply and the explanation dialog's reply come
 * back through separate request codes.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.repairpal.details

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat

import com.google.android.gms.maps.model.LatLng

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.repairpal.RepairpalBaseFragment
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.ui.shared.BottomViewPresenter
import io.moj.mobile.android.motion.util.CustomerSupportUtils
import io.moj.mobile.module.utility.android.extension.string
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.data.model.repairpal.DtcDescription
import io.moj.motion.data.model.repairpal.ServiceDescription

class RepairpalServiceDetailsFragment : RepairpalBaseFragment(), BottomViewPresenter.OnRightButtonClickListener {
    private lateinit var root: View
    private lateinit var detailsPresenter: RepairpalServiceDetailsPresenter
    /**
     * Nullable because the argument is read with a safe cast, so a missing value or one of the
     * wrong type leaves null.
     */
    private var dtcDescription: DtcDescription? = null
    private var serviceDescription: ServiceDescription? = null
    private lateinit var locName: String
    private var vehicleName: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_repairpal_description, container, false)
        // If there are no arguments this block is skipped and locName stays uninitialized.
        arguments?.apply {
            dtcDescription = getSerializable(ARG_DTC_DESCRIPTION) as? DtcDescription
            serviceDescription = getSerializable(ARG_SERVICE_DESCRIPTION) as? ServiceDescription
            // location and dtcCode are not declared in this class; they are filled here from the
            // arguments.
            location = getParcelable(ARG_VEHICLE_LOCATION)
            vehicleName = string(ARG_VEHICLE_NAME)
            dtcCode = dtcDescription?.code
            // Throws if the service description or its displayAddress is null.
            locName = serviceDescription?.displayAddress!!

        }
        detailsPresenter = RepairpalServiceDetailsPresenter(root, childFragmentManager)
        detailsPresenter.setDtcStateView(dtcDescription)

        // Local copies let the null checks smart-cast the mutable properties; the local location
        // shadows the property.
        val service = serviceDescription
        val location = location
        if (service != null && location != null) {
            // The map position is built only when both the service and the vehicle location are
            // present, otherwise the service section is not set.
            detailsPresenter.setServiceDescription(service, LatLng(location.latitude, location.longitude))
        }

        // Bottom view
        val bottomViewContainer: View = root.findViewById(R.id.container_bottom_view)
        // This fragment is the button's listener, so taps arrive in onRightButtonClicked.
        BottomViewPresenter.Builder(bottomViewContainer)
            .withRightButton(R.string.repairpal_call_for_quote, false, this)
            .build()

        return root
    }

    /**
     * The order matters: show the rationale dialog if the system asks for one, else call when
     * calling is possible, else request CALL_PHONE, whose answer arrives in
     * onRequestPermissionsResult.
     */
    override fun onRightButtonClicked() {
        trackEvent(Event.SERVICE_QUOTE_CALL_FOR_QUOTE_TAPPED)
        if (ActivityCompat.shouldShowRequestPermissionRationale(repairpalActivity, Manifest.permission.CALL_PHONE)) {
            showPermissionExplanationDialog()
        } else {
            if (CustomerSupportUtils.canCall(requireContext())) {
                val phoneNumber = serviceDescription?.phoneNumber
                // With no phone number nothing happens.
                phoneNumber?.let { number: String -> CustomerSupportUtils.callPhone(repairpalActivity, number) }
            } else {
                requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), REQUEST_CODE_REQUEST_PERMISSIONS)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_REQUEST_PERMISSIONS -> {
                // The call is placed only if the permission is held and the grant results report
                // it granted; any other answer shows the explanation dialog.
                if (PermissionUtils.hasPermission(requireContext(), Manifest.permission.CALL_PHONE) &&
                    PermissionUtils.isPermissionGranted(grantResults)
                ) {
                    val phoneNumber = serviceDescription?.phoneNumber
                    phoneNumber?.let { number: String -> CustomerSupportUtils.callPhone(repairpalActivity, number) }
                } else {
                    showPermissionExplanationDialog()
                }
            }

            else -> {
                // Request codes this fragment did not issue go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    private fun showPermissionExplanationDialog() {
        val alertDialogFragment = AlertDialogFragment.newInstance(
            R.string.call_permission_disabled_title,
            getString(R.string.call_permission_disabled_message, getString(R.string.app_name)),
            getString(R.string.call_permission_disabled_go_to_settings),
            null, getString(R.string.cancel),
            true
        )
        // The target fragment and code route the dialog's reply into onActivityResult.
        alertDialogFragment.setTargetFragment(this, REQUEST_CODE_CALL_PERMISSIONS_DISABLED)
        alertDialogFragment.show(this.parentFragmentManager, TAG_CALL_PERMISSIONS_DISABLED_DIALOG)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only RESULT_OK, the "go to settings" choice, opens the app's settings screen; any
            // other result does nothing.
            REQUEST_CODE_CALL_PERMISSIONS_DISABLED -> if (resultCode == Activity.RESULT_OK) {
                startActivity(PermissionUtils.getAppSettingsIntent(requireContext()))
            }
        }
    }

    companion object {
        private const val ARG_DTC_DESCRIPTION: String = "ARG_DTC_DESCRIPTION"
        private const val ARG_SERVICE_DESCRIPTION: String = "ARG_SERVICE_DESCRIPTION"
        private const val ARG_VEHICLE_LOCATION: String = "ARG_VEHICLE_LOCATION"
        private const val ARG_VEHICLE_NAME: String = "ARG_VEHICLE_NAME"
        /**
         * The two request codes differ so that permission replies and dialog replies are not mixed
         * up.
         */
        private const val REQUEST_CODE_REQUEST_PERMISSIONS: Int = 0
        private const val REQUEST_CODE_CALL_PERMISSIONS_DISABLED: Int = 1
        private const val TAG_CALL_PERMISSIONS_DISABLED_DIALOG: String = "TAG_CALL_PERMISSIONS_DISABLED_DIALOG"

        /**
         * The location and trouble code may be null and are stored as null; onCreateView then
         * skips the map setup or passes null to the trouble-code view.
         */
        fun newArguments(
            vehicleLocation: Location?,
            serviceDescription: ServiceDescription,
            dtcDescription: DtcDescription?,
            vehicleName: String
        ): Bundle {
            return Bundle().apply {
                putParcelable(ARG_VEHICLE_LOCATION, vehicleLocation)
                putSerializable(ARG_SERVICE_DESCRIPTION, serviceDescription)
                putSerializable(ARG_DTC_DESCRIPTION, dtcDescription)
                putString(ARG_VEHICLE_NAME, vehicleName)
            }
        }

        fun newInstance(
            vehicleLocation: Location?,
            serviceDescription: ServiceDescription,
            dtcDescription: DtcDescription?,
            vehicleName: String
        ): RepairpalServiceDetailsFragment {
            // Sets the arguments before the fragment is shown, so onCreateView can read them.
            return RepairpalServiceDetailsFragment().apply {
                arguments = newArguments(vehicleLocation, serviceDescription, dtcDescription, vehicleName)
            }
        }
    }
}
