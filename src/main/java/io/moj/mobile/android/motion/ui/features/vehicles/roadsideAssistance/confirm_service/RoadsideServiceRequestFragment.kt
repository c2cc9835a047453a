/*
 * Shows a summary of a roadside service request, lets the user edit name, email and phone, and
 * sends the request to the services API once the user confirms. Edit dialogs report back through
 * onActivityResult by request code. Each result is validated where needed, stored in the
 * presenter, and then the send button state is recomputed. Sending copies the presenter's values
 * and the map center into allstateRequest.serviceRequestInfo, then enqueues the call with a
 * callback that reaches this fragment only through parentRef. Success loads active services,
 * stores when to show a dialog, and shows an alert whose OK button calls the activity's
 * onServiceConfirmed. onStart reads an edited location and a tow address from the activity intent,
 * and onDecoratedVehicleLoaded uses them to place map markers.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.confirm_service

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import com.google.android.gms.maps.model.LatLng
import com.google.i18n.phonenumbers.NumberParseException

import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.User
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.AllstateGetActiveRequestListDataPersistingCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.databinding.FragmentRoadsideServiceRequestBinding
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.AllStateUtils
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.BaseAllstateVehicleImageUserFragment
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.location.VehicleMapPresenter
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.location.toMarker
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.android.motion.util.weak
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.mobile.module.utility.android.validation.PhoneUtils
import io.moj.mobile.module.utility.android.validation.ValidationUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.EditTextDialogFragment
import io.moj.motion.base.core.model.AllstateRequest
import io.moj.motion.base.core.model.AllstateRequestResponse
import io.moj.motion.base.core.model.AllstateTowAddress
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.core.model.MojioLatLng
import io.moj.motion.base.core.model.enums.AllstateServiceType
import io.moj.motion.base.helper.ApptentiveEvent
import io.moj.motion.base.helper.ApptentiveManager
import io.moj.motion.base.util.DialogUtils

import org.koin.android.ext.android.defaultScope

import retrofit2.Call
import retrofit2.Response

/**
 * Basic send request summary confirmation screen
 */
class RoadsideServiceRequestFragment : BaseAllstateVehicleImageUserFragment(), View.OnClickListener,
    DialogInterface.OnClickListener, RoadsideServiceRequestPresenter.OnUserChangedListener {
    private lateinit var binding: FragmentRoadsideServiceRequestBinding
    private lateinit var presenter: RoadsideServiceRequestPresenter
    /**
     * Set in onStart from the activity intent's EXTRA_RESULT; when non-null it takes precedence
     * over the vehicle's reported position in onDecoratedVehicleLoaded.
     */
    private var editedLocation: LatLng? = null
    /**
     * Set in onStart from EXTRA_TOW_LOCATION; onTowDestinationClicked prefers it over the tow
     * address passed in the fragment arguments.
     */
    private var towLocationAddress: AllstateTowAddress? = null
    /**
     * Same view as binding.sendRequest; its enabled state is driven only by
     * onCheckEnableSendRequest.
     */
    private lateinit var sendRequestButton: Button
    /**
     * Built in onActivityCreated and stays null without a context; getMarkerLocation then yields
     * no marker for the TOW service type.
     */
    private var truckBitmap: Bitmap? = null

    /**
     * The title comes from the request's service type, so each service type supplies its own
     * screen title.
     */
    override fun getTitleResId(): Int =
            allstateRequest.serviceType.requestScreenTitleResId

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val context = context
        truckBitmap = if (context != null) MapMarkerUtils.buildTruckDropMarker(context) else null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRoadsideServiceRequestBinding.inflate(inflater, container, false)
        // mapPresenter is inherited state; this fragment is passed as the
        // bitmapVehicleImageApiListener.
        mapPresenter = VehicleMapPresenter(binding.locationMap, savedInstanceState, bitmapVehicleImageApiListener = this)
        // The presenter gets the binding, the request, the arguments and this fragment as its
        // OnUserChangedListener.
        presenter = RoadsideServiceRequestPresenter(
            binding,
            allstateRequest,
            arguments,
            this
        )
        sendRequestButton = binding.sendRequest
        binding.sendRequest.setOnClickListener(this)
        binding.editLocation.setOnClickListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Seeds the presenter with the request's phone, using an empty string when the request
        // carries none.
        presenter.onPhoneUpdated(allstateRequest.phone ?: "")
    }

    /**
     * The name dialog uses autoDismiss(true) and closes on save without validation, unlike the
     * email and phone dialogs, which stay open until their onValidate method dismisses them.
     */
    override fun onNameClicked(user: User?) {
        trackEvent(Event.DRA_REQUEST_SUMMARY_EDIT_NAME_TAPPED)

        context?.let {
            EditTextDialogFragment.Builder(it)
                .title(R.string.settings_account_name)
                .text(presenter.getName())
                .positiveButton(R.string.save)
                .negativeButton(R.string.cancel)
                .autoDismiss(true)
                .inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .target(this, REQUEST_CODE_EDIT_NAME)
                .show(parentFragmentManager, EditTextDialogFragment.TAG)
        }
    }

    /**
     * autoDismiss(false) keeps the dialog open so onValidateEmailUpdated can show an inline error
     * for invalid input.
     */
    override fun onEmailClicked(user: User?) {
        trackEvent(Event.DRA_REQUEST_SUMMARY_EDIT_EMAIL_TAPPED)

        context?.let {
            EditTextDialogFragment.Builder(it)
                .title(R.string.settings_account_dialog_title_email)
                .text(presenter.getEmail())
                .positiveButton(R.string.save)
                .negativeButton(R.string.cancel)
                .autoDismiss(false)
                .inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .target(this, REQUEST_CODE_EDIT_EMAIL)
                .hint(getString(R.string.required_hint))
                .show(parentFragmentManager, EditTextDialogFragment.TAG)
        }
    }

    /**
     * Pre-fills the dialog with the locale-formatted number from phoneNumber rather than the raw
     * stored value.
     */
    override fun onPhoneClicked(user: User?) {
        trackEvent(Event.DRA_REQUEST_SUMMARY_EDIT_PHONE_TAPPED)

        context?.let {
            EditTextDialogFragment.Builder(it)
                .title(R.string.add_update_phone_update_phone)
                .text(phoneNumber)
                .description(R.string.phone_footer)
                .positiveButton(R.string.save)
                .negativeButton(R.string.cancel)
                .autoDismiss(false)
                .inputType(InputType.TYPE_CLASS_PHONE)
                .target(this, REQUEST_CODE_EDIT_PHONE)
                .hint(getString(R.string.required_hint))
                .show(parentFragmentManager, EditTextDialogFragment.TAG)
        }
    }

    /**
     * Formats the presenter's phone for display in the current locale. On NumberParseException it
     * logs the locale and the raw number and returns the raw value, so the dialog always gets some
     * text.
     */
    private val phoneNumber: String
        private get() {
            var phone: String
            try {
                phone = PhoneUtils.formatFriendly(
                    presenter.getPhone(),
                    ResourceUtils.getLocale(context),
                    false
                )
            } catch (e: NumberParseException) {
                Log.e(
                    TAG,
                    ResourceUtils.getLocale(context)
                        .toString() + " " + presenter.getPhone()
                )
                phone = presenter.getPhone()
            }
            return phone
        }

    /**
     * Flow 0 goes back to tow selection with returnToPrevious. Flow 1 reopens the
     * elsewhere-address screen only when both an address and the request's towDestination are
     * known. Any other value, including null, does nothing.
     */
    override fun onTowDestinationClicked(allstateRequest: AllstateRequest) {
        val flow: Int? = allstateActivity?.selectedFlow
        when (flow) {
            0 -> {
                allstateActivity?.onTowSelected(allstateRequest, returnToPrevious = true)
            }

            1 -> {
                val address: String? =
                    towLocationAddress?.towAddress ?: arguments?.getParcelable<AllstateTowAddress>(BaseConfirmServiceFragment.ARG_ALLSTATE_TOW_ADDRESS)?.towAddress

                val latLng: LatLng? = allstateRequest.towDestination

                if (address != null && latLng != null)
                    allstateActivity?.onTowElseWhereAddressSelected(allstateRequest, null, address, latLng, true)
            }
        }
    }

    /**
     * Routes dialog results by request code and logs a save or cancel event for each. A missing
     * RESULT_TEXT becomes an empty string before it is stored or validated.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_EDIT_NAME -> {
                if (resultCode == Activity.RESULT_OK) {
                    trackEvent(Event.DRA_REQUEST_SUMMARY_EDIT_NAME_SAVE_TAPPED)

                    presenter.onNameUpdated(data?.getStringExtra(EditTextDialogFragment.RESULT_TEXT) ?: "")
                    onCheckEnableSendRequest()
                } else {
                    trackEvent(Event.DRA_REQUEST_SUMMARY_EDIT_NAME_CANCEL_TAPPED)
                }
            }

            REQUEST_CODE_EDIT_EMAIL -> {
                if (resultCode == Activity.RESULT_OK) {
                    trackEvent(Event.DRA_REQUEST_SUMMARY_EDIT_EMAIL_SAVE_TAPPED)

                    onValidateEmailUpdated(data?.getStringExtra(EditTextDialogFragment.RESULT_TEXT) ?: "")
                    onCheckEnableSendRequest()
                } else {
                    trackEvent(Event.DRA_REQUEST_SUMMARY_EDIT_EMAIL_CANCEL_TAPPED)
                }
            }

            REQUEST_CODE_EDIT_PHONE -> {
                if (resultCode == Activity.RESULT_OK) {
                    trackEvent(Event.DRA_REQUEST_SUMMARY_EDIT_PHONE_SAVE_TAPPED)

                    onValidatePhoneUpdated(data?.getStringExtra(EditTextDialogFragment.RESULT_TEXT) ?: "")
                    onCheckEnableSendRequest()
                } else {
                    trackEvent(Event.DRA_REQUEST_SUMMARY_EDIT_PHONE_CANCEL_TAPPED)
                }
            }

            // Only a positive answer in the confirmation dialog sends the request; cancelling just
            // logs the event.
            REQUEST_CODE_SEND_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    trackEvent(Event.DRA_REQUEST_SUMMARY_SEND_REQUEST_CONFIRMATION_YES_SEND_TAPPED)

                    doRequest()
                } else {
                    trackEvent(Event.DRA_REQUEST_SUMMARY_SEND_REQUEST_CONFIRMATION_CANCEL_TAPPED)
                }
            }
        }
    }

    private fun onValidateEmailUpdated(email: String) {
        val emailValue = email.trim()
        if (!ValidationUtils.isEmailValid(emailValue)) {
            dialogHelper?.setEditDialogError(R.string.sign_up_error_invalid_email)
            return
        }
        dialogHelper?.dismiss(EditTextDialogFragment.TAG)
        presenter.onEmailUpdated(emailValue)
        onCheckEnableSendRequest()
    }

    private fun onValidatePhoneUpdated(phoneNumber: String) {
        // The trim predicate strips every leading and trailing character whose code is at or below
        // a space, control characters included, before formatServer normalises the number.
        val formatPhoneNumber = PhoneUtils.formatServer(phoneNumber.trim { it <= ' ' })
        // Validation runs only while a context exists; when detached, nothing is stored and the
        // dialog is left as is.
        context?.run {
            val error = ValidationUtils.validatePhoneNumberFully(this, formatPhoneNumber)
            if (error != null) {
                dialogHelper?.setEditDialogError(error)
                return
            }
            dialogHelper?.dismiss(EditTextDialogFragment.TAG)
            presenter.onPhoneUpdated(formatPhoneNumber)
            onCheckEnableSendRequest()
        }
    }

    override fun onDecoratedVehicleLoaded(decoratedVehicle: DecoratedVehicle) {
        context?.run {
            // The edited location wins over the vehicle's reported position. If the vehicle has no
            // lat or lng, a toast is shown and the map falls back to 0.0, 0.0.
            val location = editedLocation ?: run {
                if (decoratedVehicle.vehicle.location?.lat != null && decoratedVehicle.vehicle.location?.lng != null) {
                    LatLng(decoratedVehicle.vehicle.location!!.lat!!.toDouble(), decoratedVehicle.vehicle.location!!.lng!!.toDouble())
                } else {
                    Log.d(TAG, "Unable to determine the vehicle location for ${decoratedVehicle.vehicle.id}")
                    Toast.makeText(requireContext(), R.string.sos_error_vehicle_location_unknown, Toast.LENGTH_SHORT).show()

                    LatLng(0.0, 0.0)
                }
            }

            // Writes the chosen position into the inherited location property, which the non-TOW
            // branch reads back below.
            this@RoadsideServiceRequestFragment.location = location

            // After a location edit, existing markers are cleared so no marker is left at the
            // previous position.
            editedLocation?.let { mapPresenter?.cleanUpMarkers() }

            // For TOW, the fuel marker drawable is tried first, and the decorated vehicle marker
            // is used when there is no drawable or it could not be applied. Other types append the
            // marker from getMarkerLocation, and skip it when the location or the marker is null.
            if (allstateRequest.serviceType == AllstateServiceType.TOW) {
                fuelMarkerDrawable?.let { fuelDrawable ->
                    if (!tryApplyFuelMarker(fuelDrawable)) {
                        applyDecoratedMarker(decoratedVehicle)
                    }
                } ?: run {
                    applyDecoratedMarker(decoratedVehicle)
                }
            } else {
                val currentLocation = this@RoadsideServiceRequestFragment.location ?: return@run
                val markerLocation = getMarkerLocation(decoratedVehicle, currentLocation) ?: return@run
                mapPresenter?.appendMarker(markerLocation)
            }
        }
    }

    /**
     * For TOW this returns the truck bitmap at the given location. For other types it converts the
     * vehicle to a marker and moves it there. It returns null when the bitmap, the context or the
     * converted marker is missing.
     */
    private fun getMarkerLocation(
        decoratedVehicle: DecoratedVehicle,
        location: LatLng
    ): VehicleMapPresenter.MarkerLocation? {
        return when (allstateRequest.serviceType) {
            AllstateServiceType.TOW -> {
                truckBitmap?.let { marker ->
                    VehicleMapPresenter.MarkerLocation(marker, location)
                }
            }

            else -> context?.run {
                decoratedVehicle.toMarker(this)?.copy(location = location)
            }
        }
    }

    /**
     * A null user is ignored. Otherwise the presenter fills in the personal info and the send
     * button state is recomputed.
     */
    override fun onUserLoaded(user: User?) {
        if (user != null) {
            presenter.updateUserPersonalInfo(user)
            onCheckEnableSendRequest()
        }
    }

    /**
     * The send button only opens a confirmation dialog; the request itself goes out from
     * onActivityResult. Edit location hands the request to the activity.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.send_request -> {
                trackEvent(Event.DRA_REQUEST_SUMMARY_SEND_REQUEST_TAPPED)

                showSendConfirmationDialog()
            }
            R.id.edit_location -> {
                trackEvent(Event.DRA_REQUEST_SUMMARY_MAP_EDIT_LOCATION_TAPPED)

                allstateActivity?.onEditLocation(allstateRequest)
            }
        }
    }

    /**
     * Fires for the sent-request alert that onDataSent registers this fragment on. Only the
     * positive button ends the flow.
     */
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            trackEvent(Event.DRA_REQUEST_SENT_OK_TAPPED)

            allstateActivity?.onServiceConfirmed()
        }
    }

    override fun onStart() {
        super.onStart()

        // The extra stays on the intent, so every onStart re-centres the map and overwrites
        // destinationLocation with it.
        editedLocation = allstateActivity?.intent?.getParcelableExtra<LatLng>(EXTRA_RESULT)?.also { location ->
            mapPresenter?.setCenter(location)
            allstateRequest.serviceRequestInfo.destinationLocation = MojioLatLng(location.latitude, location.longitude)
        }

        // Passes the tow address from the intent to the presenter. onBackPressed removes this
        // extra, so it is not reapplied after leaving via back.
        towLocationAddress = allstateActivity?.intent?.getParcelableExtra<AllstateTowAddress>(EXTRA_TOW_LOCATION)?.also { towAddress ->
            presenter.setupTowLocationAddress(towAddress)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-links the dialog tagged TAG_SEND_CONFIRMATION_DIALOG to this fragment with
        // REQUEST_CODE_SEND_REQUEST, so its answer still reaches onActivityResult.
        restoreTargetFragment(TAG_SEND_CONFIRMATION_DIALOG, this, REQUEST_CODE_SEND_REQUEST)
    }

    override fun onBackPressed(): Boolean {
        allstateActivity?.intent?.removeExtra(EXTRA_TOW_LOCATION)
        return super.onBackPressed()
    }

    /**
     * Shows progress before anything else. onDataSent or requestFailed dismisses it later.
     * invalidateRequestInfo must run before requestService, because the call is built from
     * serviceRequestInfo.
     */
    private fun doRequest() {
        dialogHelper!!.showProgress(R.string.allstate_confirm_service_covered_sending_request)
        invalidateRequestInfo()

        val mojioClient: MojioClient = defaultScope.get()
        val requestCall = mojioClient.servicesApi?.requestService(allstateRequest.serviceRequestInfo)
        requestCall!!.enqueue(AllstateRequestResponseCallback(this))
    }

    private fun showSendConfirmationDialog() {
        DialogUtils.newConfirmationDialog(
            requireContext(),
            R.string.ra_send_request_confirmation_title,
            getString(R.string.ra_send_request_confirmation_msg),
            getString(R.string.yes_send),
            getString(R.string.cancel)
        )
            .target(this, REQUEST_CODE_SEND_REQUEST)
            .build()
            .also { dialog ->
                dialogHelper?.show(dialog, TAG_SEND_CONFIRMATION_DIALOG)
            }
    }

    /**
     * The button is enabled only while the presenter reports complete personal info; it is called
     * after each edit and after a user load.
     */
    private fun onCheckEnableSendRequest() {
        sendRequestButton.isEnabled = presenter.isPersonalInfoFulfilled()
    }

    /**
     * Splits the name at the first space: "Jane Ann Doe" gives first "Jane" and last "Ann Doe",
     * while "Jane" alone gives last "No surname". The location is the current map center, not the
     * vehicle's reported position.
     */
    private fun invalidateRequestInfo() {
        allstateRequest.serviceRequestInfo.also { requestInfo ->
            requestInfo.email = presenter.getEmail()
            presenter.getName().let { name ->
                requestInfo.firstName = name.substringBefore(" ")
                requestInfo.lastName = name.substringAfter(" ", "No surname")
            }
            requestInfo.phoneNumber = presenter.getPhone()
            requestInfo.location = MojioLatLng(mapPresenter?.getMapCenter())
        }
    }

    /**
     * A returned request id triggers the Apptentive engagement. Refreshing the active service list
     * and storing the dialog time happen whether or not the fragment is still attached.
     */
    private fun onDataSent(requestId: String?) {
        requestId?.let {
            val apptentive: ApptentiveManager = defaultScope.get()
            apptentive.engage(ApptentiveEvent.DRA_REQUEST_COMPLETED)
        }

        val mojioClient: MojioClient = defaultScope.get()
        // The request was sent, so it is recorded with the application context even when this
        // fragment is detached by now; only the dialog below needs it attached.
        val appContext: Context = defaultScope.get()
        val activeCall = mojioClient.servicesApi?.getActiveServices()
        activeCall!!.enqueue(AllstateGetActiveRequestListDataPersistingCallback(appContext))

        // Store when to show the dialog for this request
        requestId?.let { AllStateUtils.setTimeToShowDialog(appContext, it, allstateRequest.vehicleId!!) }
        // When detached, it stops here, and neither the progress dismissal nor the alert below is
        // attempted.
        if (!isAdded) {
            return
        }
        dialogHelper?.dismissProgress()

        AlertDialogFragment.Builder(requireContext())
            .title(R.string.allstate_confirm_service_covered_sent_request_dialog_title)
            .message(R.string.allstate_confirm_service_covered_sent_request_dialog_msg)
            .positiveButton(R.string.ok)
            .build()
            .also { dialog ->
                dialog.setOnClickListener(this)
                dialog.show(parentFragmentManager, "AlertDialogFragment")
            }
    }

    /**
     * Called from the response callback for both failed responses and transport errors. It does
     * nothing when detached, and otherwise replaces the progress with a dialog that offers to call
     * Allstate.
     */
    fun requestFailed() {
        if (!isAdded) {
            return
        }
        dialogHelper?.dismissProgress()
        showCallAllstateDialog(
            this,
            R.string.allstate_error_service_unavailable_title,
            R.string.allstate_error_service_unavailable_msg,
            R.string.close,
            R.string.roadside_assistance_call_allstate
        )
    }

    /**
     * Holds the fragment only through the weak delegate. When parentRef is null by the time the
     * call completes, the result is dropped.
     */
    private class AllstateRequestResponseCallback(
        parent: RoadsideServiceRequestFragment
    ) : LoggingCallback<AllstateRequestResponse>(
        parent.context,
        parent.TAG
    ) {
        private val parentRef by weak(parent)
        override fun onCallbackResponse(
            call: Call<AllstateRequestResponse>,
            response: Response<AllstateRequestResponse>
        ) {
            parentRef?.run {
                // Success needs both a successful status and a non-null body. The body id may
                // still be null, in which case onDataSent skips the engagement and the stored
                // dialog time.
                if (response.isSuccessful && response.body() != null) {
                    onDataSent(response.body()!!.id)
                } else {
                    requestFailed()
                }
            }
        }

        override fun onCallbackFailure(
            call: Call<AllstateRequestResponse>,
            t: Throwable
        ) {
            parentRef?.requestFailed()
        }
    }

    companion object {
        /**
         * Packs the request and the optional tow address into arguments through
         * BaseConfirmServiceFragment.newArguments; the tow address may be null.
         */
        fun newInstance(
            allstateRequest: AllstateRequest,
            allstateTowAddress: AllstateTowAddress?
        ) = RoadsideServiceRequestFragment().apply {
            arguments = BaseConfirmServiceFragment.newArguments(allstateRequest, allstateTowAddress)
        }

        /**
         * Distinct codes let onActivityResult tell apart the three edit dialogs and the send
         * confirmation.
         */
        private const val REQUEST_CODE_EDIT_NAME = 1
        private const val REQUEST_CODE_EDIT_EMAIL = 2
        private const val REQUEST_CODE_EDIT_PHONE = 3
        private const val REQUEST_CODE_SEND_REQUEST = 4
        private const val TAG_SEND_CONFIRMATION_DIALOG = "TAG_SEND_CONFIRMATION_DIALOG"
        /**
         * Keys that onStart reads from the hosting activity's intent rather than from the fragment
         * arguments.
         */
        private const val EXTRA_RESULT = "EXTRA_RESULT"
        private const val EXTRA_TOW_LOCATION = "EXTRA_TOW_LOCATION"
        private val TAG = "RoadsideServiceRequestFragment"
    }
}
