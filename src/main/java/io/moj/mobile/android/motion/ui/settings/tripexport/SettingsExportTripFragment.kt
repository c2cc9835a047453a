/*
 * Lets the user choose a date range, a set of vehicles and a measurement unit, then asks the
 * server to email their trip history as CSV or PDF. The presenter owns the form view and reports
 * taps through its Listener callbacks, while the fragment keeps the form state in its own fields
 * and pushes each change back into the presenter. Date and car choices, as well as the two send
 * confirmations, come back through onActivityResult keyed by request code. Two loaders fill in the
 * vehicle assets and the user, and the asynchronous export call reports back through
 * ExportTripsCallback.
 */
package io.moj.mobile.android.motion.ui.settings.tripexport

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.loader.app.LoaderManager
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import io.moj.java.sdk.model.User
import io.moj.java.sdk.model.response.MessageResponse
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.loader.UserLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.android.motion.ui.settings.account.UnitSelectorDialogFragment
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.ui.shared.CarPickerFragment
import io.moj.mobile.android.motion.ui.shared.DatePickerDialogFragment
import io.moj.mobile.android.motion.ui.shared.ThemedSnackbar
import io.moj.mobile.android.motion.util.ErrorUtils
import io.moj.mobile.android.motion.util.VehicleNameComparator
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.mojio.UserUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.ExportFormat
import io.moj.motion.base.core.model.buildTripExportDto
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.LocalTimeUtils
import io.moj.motion.base.util.MeasurementUnit
import org.joda.time.DateTime
import org.koin.android.ext.android.getDefaultScope
import retrofit2.Call
import retrofit2.Response
import java.lang.ref.WeakReference
import java.util.TimeZone

class SettingsExportTripFragment
    : SettingsFragment()
    , SettingsExportTripPresenter.Listener
    , UnitSelectorDialogFragment.OnUnitSelectListener
    , UserLoaderCallbacks.Listener
    , AssetDeviceMapLoaderCallbacks.Listener {

    companion object {

        /**
         * Loader ids must differ from each other within this fragment's LoaderManager, since
         * initLoader reuses any loader already registered under the same id.
         */
        private const val LOADER_ID_ASSET_DEVICE_MAP = 0
        private const val LOADER_ID_USER = 1

        private const val TAG = "SettingsExportTripFragment"
        /**
         * The CSV and PDF confirmation dialogs share this tag; only their request codes tell them
         * apart.
         */
        private const val TAG_DIALOG_SEND_HISTORY = "TAG_DIALOG_SEND_HISTORY"

        /**
         * All five request codes reach the same onActivityResult, so they must stay distinct: 0 to
         * 2 are handled in its when block, and 3 and 4 in the export branch after it.
         */
        private const val REQUEST_CODE_START_DATE = 0
        private const val REQUEST_CODE_END_DATE = 1
        private const val REQUEST_CODE_CARS = 2
        private const val REQUEST_CODE_SEND_HISTORY_CSV = 3
        private const val REQUEST_CODE_SEND_HISTORY_PDF = 4

        /**
         * Bundle keys written in onSaveInstanceState and read back in onCreateView.
         */
        private const val EXTRA_SELECTED_VEHICLES = "EXTRA_SELECTED_VEHICLES"
        private const val EXTRA_START_TIMESTAMP = "EXTRA_START_TIMESTAMP"
        private const val EXTRA_END_TIMESTAMP = "EXTRA_END_TIMESTAMP"
        private const val EXTRA_MEASUREMENT_UNIT = "EXTRA_MEASUREMENT_UNIT"

        fun newInstance(): SettingsExportTripFragment {
            return SettingsExportTripFragment().apply {
                arguments = newArguments()
            }
        }

        /**
         * Returns null, so newInstance leaves the fragment with no arguments.
         */
        fun newArguments(): Bundle? {
            return null
        }
    }

    private lateinit var root: View
    private lateinit var presenter: SettingsExportTripPresenter

    // Set by the user loader and read only to put an email address in the success message; it
    // stays null until loaded.
    private var user: User? = null
    // Holds only assets whose isVehicle is true, and stays null until the asset map loads.
    private var assets: List<Asset>? = null

    // region Form params
    private var startTimestamp: Long = 0L
    // Both timestamps are epoch milliseconds. validateSubmission rejects any pair where start is
    // not strictly before end.
    private var endTimestamp: Long = 0L
    // Vehicle ids. Null means the selection is not known yet; onCarsClicked requires it to be
    // non-null, and the first asset load fills it unless a saved state restored it.
    private var selectedVehicles: MutableList<String>? = null
    // When true, the export ignores both date fields and sends 0 as the start and the current
    // local time as the end.
    private var isFullHistorySelected = false
    private var unit: MeasurementUnit? = null
    // endregion

    private lateinit var vehicleNameComparator: VehicleNameComparator

    // region SettingsFragment default implementations
    override fun getTitleResId(): Int =
            R.string.settings_account_export_trip

    override fun getBackTappedEvent(): Event =
            Event.ACCOUNT_EXPORT_TRIP_HISTORY_BACK_TAPPED
    // endregion

    // region SettingsExportTripPresenter.Listener
    override fun onStartDateClicked(startDateTimestamp: Long) {
        // Returns silently when the fragment is detached.
        val context = context ?: return

        // The start picker is bounded above by the current end, so the start cannot be moved past
        // it; with end = 1,000, any start from 0 to 1,000 is allowed.
        val fragment = DatePickerDialogFragment.newInstance(
            title = context.getString(R.string.settings_export_start_date),
            iniTimestamp = startDateTimestamp,
            range = 0..endTimestamp
        ).apply {
            setTargetFragment(
                this@SettingsExportTripFragment,
                REQUEST_CODE_START_DATE
            )
        }
        fragment.show(parentFragmentManager, DatePickerDialogFragment.TAG)
    }

    override fun onEndDateClicked(endDateTimestamp: Long) {
        val context = context ?: return

        // The end picker runs from the current start up to the current local time, so no future
        // end date can be chosen.
        val fragment = DatePickerDialogFragment.newInstance(
            title = context.getString(R.string.settings_export_end_date),
            iniTimestamp = endDateTimestamp,
            range = startTimestamp..LocalTimeUtils.getCurrentLocalTime(context)
        ).apply {
            setTargetFragment(
                this@SettingsExportTripFragment,
                REQUEST_CODE_END_DATE
            )
        }
        fragment.show(parentFragmentManager, DatePickerDialogFragment.TAG)
    }

    override fun onCarsClicked() {
        // checkNotNull throws IllegalStateException if the assets have not loaded and nothing was
        // restored from saved state.
        val fragment = CarPickerFragment.newInstance(
            description = getString(R.string.settings_export_car_selector_description),
            selectedVehicles = checkNotNull(selectedVehicles),
            noSelectionError = getString(R.string.settings_export_car_selector_no_car_error)
        ).apply {
            setTargetFragment(
                this@SettingsExportTripFragment,
                REQUEST_CODE_CARS
            )
            // The picker gets assets whose vehicle is non-null, while setAssetList elsewhere also
            // requires vehicle.vehicle, which is a stricter filter.
            val vehicles = assets.orEmpty().filter { asset -> asset.vehicle != null }
            setVehicles(vehicles)
        }
        fragment.show(parentFragmentManager, CarPickerFragment.TAG)
    }

    // The `!!` throws if the presenter passes a null unit.
    override fun onUnitsClicked(unit: MeasurementUnit?) {
        val fragment = UnitSelectorDialogFragment
            .newInstance(unit!!)
            .apply { setListener(this@SettingsExportTripFragment) }
        fragment.show(parentFragmentManager, UnitSelectorDialogFragment.TAG)
    }

    override fun onSendAsCsvClicked(
        startDateTimestamp: Long,
        endDateTimestamp: Long,
        unit: MeasurementUnit?
    ) {
        // The tap is tracked before validation, so it is counted even when the date range is
        // rejected.
        trackEvent(Event.ACCOUNT_EXPORT_TRIP_HISTORY_SEND_CSV_TAPPED)
        // The unit is stored first so the later export in onActivityResult uses the value shown in
        // the form.
        this.unit = unit
        // Validation checks the fragment's own timestamp fields, not the parameters passed in.
        if (!validateSubmission()) return

        val context = requireContext()
        // The export itself runs in onActivityResult, and only when this dialog returns RESULT_OK
        // for REQUEST_CODE_SEND_HISTORY_CSV.
        AlertDialogFragment.Builder(context)
            .title(R.string.settings_account_dialog_title_export_history)
            .message(R.string.settings_account_dialog_message_export_history)
            .positiveButton(R.string.settings_account_dialog_send)
            .negativeButton(R.string.cancel)
            .target(
                this,
                REQUEST_CODE_SEND_HISTORY_CSV
            )
            .show(parentFragmentManager, TAG_DIALOG_SEND_HISTORY)
    }

    // Same flow as the CSV path; only the tracked event and the request code differ.
    override fun onSendAsPdfClicked(
        startDateTimestamp: Long,
        endDateTimestamp: Long,
        unit: MeasurementUnit?
    ) {
        trackEvent(Event.ACCOUNT_EXPORT_TRIP_HISTORY_SEND_PDF_TAPPED)
        this.unit = unit
        if (!validateSubmission()) return

        val context = requireContext()
        AlertDialogFragment.Builder(context)
            .title(R.string.settings_account_dialog_title_export_history)
            .message(R.string.settings_account_dialog_message_export_history)
            .positiveButton(R.string.settings_account_dialog_send)
            .negativeButton(R.string.cancel)
            .target(
                this,
                REQUEST_CODE_SEND_HISTORY_PDF
            )
            .show(parentFragmentManager, TAG_DIALOG_SEND_HISTORY)
    }
    // endregion

    // region Fragment overrides
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // root is kept so that later callbacks can anchor the snackbar on it.
        val view = inflater.inflate(R.layout.fragment_settings_trip_export, container, false)
        root = view
        presenter = SettingsExportTripPresenter(root).apply {
            setListener(this@SettingsExportTripFragment)
        }

        vehicleNameComparator = VehicleNameComparator(requireContext())

        // A fresh start takes default values, while a recreation restores them from the bundle.
        if (savedInstanceState == null) {
            // set default dates: the last 30 days, ending at the end of today
            val now = TimeUtils.getEndOfToday()
            // Because the start is midnight thirty days before today, the window covers 31
            // calendar days counting today.
            startTimestamp = now.minusDays(30).withTimeAtStartOfDay().millis
            endTimestamp = now.millis
        } else {
            // Restore values
            startTimestamp = savedInstanceState.getLong(EXTRA_START_TIMESTAMP, 0)
            // A missing key yields 0, and a pair of 0 and 0 would then fail validation.
            endTimestamp = savedInstanceState.getLong(EXTRA_END_TIMESTAMP, 0)
        }
        presenter.setStartDate(startTimestamp)
        presenter.setEndDate(endTimestamp)

        unit = if (savedInstanceState == null) {
            // The stored preference key is mapped to a MeasurementUnit by fromKey, the same way
            // the saved key is mapped below.
            MeasurementUnit.fromKey(Preference.MEASUREMENT_UNIT.getValue(root.context))
        } else {
            MeasurementUnit.fromKey(
                savedInstanceState.getString(EXTRA_MEASUREMENT_UNIT)
            )
        }
        presenter.setUnit(unit)

        // On a fresh start selectedVehicles stays null, so onAssetDeviceMapLoaded will select
        // every vehicle.
        if (savedInstanceState != null) {
            selectedVehicles =
                savedInstanceState.getStringArrayList(EXTRA_SELECTED_VEHICLES)
        }

        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // After a configuration change, initLoader reconnects to the existing loader and delivers
        // its last result again instead of creating a new one.
        LoaderManager.getInstance(this).initLoader(
            LOADER_ID_ASSET_DEVICE_MAP,
            Bundle.EMPTY,
            AssetDeviceMapLoaderCallbacks(requireContext(), this)
        )
        // The user loader is keyed by the primary user stored in preferences.
        LoaderManager.getInstance(this).initLoader(
            LOADER_ID_USER,
            UserLoaderCallbacks.newArguments(
                Preference.PRIMARY_USER.getValue(requireContext())
            ),
            UserLoaderCallbacks(
                requireContext(),
                this
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // the selection is only known once the assets have loaded
        selectedVehicles?.let { outState.putStringArrayList(EXTRA_SELECTED_VEHICLES, ArrayList(it)) }
        // The full-history flag is not written here, only the dates, the selection and the unit.
        outState.putLong(EXTRA_START_TIMESTAMP, startTimestamp)
        outState.putLong(EXTRA_END_TIMESTAMP, endTimestamp)
        // The `!!` requires unit to have been set, which onCreateView does.
        outState.putString(EXTRA_MEASUREMENT_UNIT, unit!!.key)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_START_DATE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The start is stored exactly as the picker returns it, with no time-of-day
                    // adjustment.
                    startTimestamp = DatePickerDialogFragment.getResultTimestamp(data)
                    presenter.setStartDate(startTimestamp)
                }
            }
            REQUEST_CODE_END_DATE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // DateTime uses the JVM default zone. For example, a result of 00:00 on a
                    // given day becomes 23:59:59.000 of that same day.
                    endTimestamp = DatePickerDialogFragment.getResultTimestamp(data)
                    // end of the selected day
                    endTimestamp = DateTime(endTimestamp)
                        .withTime(23, 59, 59, 0)
                        .millis
                    presenter.setEndDate(endTimestamp)
                }
            }
            REQUEST_CODE_CARS -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Replaces the whole selection with the picker's result.
                    selectedVehicles = CarPickerFragment.getSelectedVehicles(data) as MutableList<String>
                    // The presenter receives vehicle assets that have an inner vehicle, together
                    // with the new selection.
                    presenter.setAssetList(
                        assets?.filter { asset -> asset.vehicle?.vehicle != null },
                        selectedVehicles!!
                    )
                }
            }
        }

        // The send codes are not in the when block above, so they are handled here, and only after
        // a positive confirmation.
        if (resultCode == Activity.RESULT_OK && (
                    requestCode == REQUEST_CODE_SEND_HISTORY_CSV ||
                            requestCode == REQUEST_CODE_SEND_HISTORY_PDF
                    )
        ) {
            val format = if (requestCode == REQUEST_CODE_SEND_HISTORY_CSV) ExportFormat.CSV else ExportFormat.PDF
            // A selection list that is empty is sent as an empty array.
            val vehicleIds = selectedVehicles!!.toTypedArray()
            // These locals shadow the fields. With full history on, the range is 0 to now, and
            // without a context the end falls back to the form value.
            val startTimestamp = if (isFullHistorySelected) 0L else startTimestamp
            val endTimestamp = if (isFullHistorySelected) {
                context?.let {
                    LocalTimeUtils.getCurrentLocalTime(it)
                } ?: endTimestamp
            } else {
                endTimestamp
            }
            // The device's default time zone is sent as the time offset.
            val timeZone = TimeZone.getDefault()

            // When unit is null, the export falls back to MeasurementUnit.METRIC.
            val export = buildTripExportDto(
                startDate = startTimestamp,
                endDate = endTimestamp,
                timeOffset = timeZone,
                format = format,
                vehicles = vehicleIds,
                unit = unit ?: MeasurementUnit.METRIC
            )
            trackEvent(Event.ACCOUNT_EXPORT_TRIP_HISTORY_EXPORT_TAPPED)
            // The call is enqueued asynchronously, and ExportTripsCallback handles both the
            // response and any failure.
            getDefaultScope().get<MojioClient>().v2Api!!
                .exportTrips(export)
                .enqueue(ExportTripsCallback(this))

            // The progress dialog is shown after enqueueing, and both callback paths dismiss it.
            dialogHelper?.showProgress(R.string.settings_account_dialog_message_exporting_trips)
        }

        // super receives every result, including the codes handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }
    // endregion

    override fun onUserLoaded(user: User?) {
        // A null user only means the success message has no email address.
        this.user = user
    }

    // region AssetDeviceMapLoaderCallbacks.Listener
    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        // A null map leaves assets null, and setAssetList then receives null.
        assets = assetDeviceMap
            ?.assets
            ?.filter { asset -> asset.isVehicle }

        // Only the first load seeds the selection with every vehicle id, so later reloads keep the
        // user's choice; assets without an id are skipped.
        if (selectedVehicles == null) {
            selectedVehicles = mutableListOf()
            assets
                ?.filter { asset -> asset.vehicle?.vehicle?.id != null }
                ?.forEach { asset -> selectedVehicles!!.add(checkNotNull(asset.vehicle?.vehicle?.id)) }
        }

        presenter.setAssetList(
            assets?.filter { asset -> asset.vehicle?.vehicle != null },
            selectedVehicles!!
        )
    }
    // endregion

    // region UnitSelectorDialogFragment.OnUnitSelectListener
    override fun onUnitSelected(unit: MeasurementUnit) {
        // A selection from the dialog updates both the field and the form.
        this.unit = unit
        presenter.setUnit(unit)
    }
    // endregion

    override fun onFullHistoryToggled(isChecked: Boolean) {
        trackEvent(Event.ACCOUNT_EXPORT_TRIP_HISTORY_FULL_HISTORY_TAPPED)
        // Only the flag changes here; the date fields are left untouched and are still validated
        // on send.
        isFullHistorySelected = isChecked
    }

    private fun validateSubmission(): Boolean {
        // Equal timestamps are rejected too: a start of 1,000 with an end of 1,000 shows the
        // invalid-range dialog and returns false.
        if (startTimestamp >= endTimestamp) {
            val context = requireContext()
            AlertDialogFragment.Builder(context)
                .title(R.string.settings_export_invalid_date_range_title)
                .message(R.string.settings_export_invalid_date_range_body)
                .positiveButton(R.string.ok)
                .build()
                .show(parentFragmentManager, "AlertDialogFragment")
            return false
        }
        return true
    }

    private fun onExportTripsSuccess() {
        // The email is looked up only if the user loaded; otherwise the generic success text is
        // used.
        val email = user?.let { UserUtils.getDefaultEmail(it) }
        val message = if (email == null) {
            getString(R.string.settings_account_dialog_message_export_trip_success)
        } else {
            getString(R.string.settings_account_dialog_message_export_trip_success_with_email, email)
        }
        ThemedSnackbar.DEFAULT.make(root, message, Snackbar.LENGTH_LONG).show()
        // After the snackbar is shown, the screen closes through the activity's back handling.
        getBaseActivity()?.onBackPressed()
    }

    // The default message covers failures where no response arrived.
    private fun onExportTripFailure(@StringRes errorMessageResId: Int = R.string.dialog_export_message_network_error) {
        val context = requireContext()
        AlertDialogFragment.Builder(context)
            .title(R.string.settings_account_dialog_message_export_trip_error_title)
            .message(errorMessageResId)
            .positiveButton(R.string.ok)
            .build()
            .show(parentFragmentManager, "AlertDialogFragment")
    }

    // The WeakReference lets a pending call outlive the fragment without holding onto it, since
    // the callback only reaches the fragment through parentRef.
    private class ExportTripsCallback(parent: SettingsExportTripFragment) :
        LoggingCallback<MessageResponse>(parent.context, parent.TAG) {

        private val parentRef = WeakReference(parent)

        override fun onCallbackResponse(call: Call<MessageResponse>, response: Response<MessageResponse>) {
            // If the fragment has already been collected, the response is dropped with no UI work.
            val parent = parentRef.get()
            if (parent != null) {
                parent.dialogHelper?.dismissProgress()
                // Events are tracked whether or not the fragment is resumed, but UI changes happen
                // only while it is resumed.
                if (response.isSuccessful) {
                    parent.trackEvent(Event.ACCOUNT_EXPORT_TRIP_HISTORY_SUCCESS)
                    if (parent.isResumed) parent.onExportTripsSuccess()
                } else {
                    parent.trackEvent(Event.ACCOUNT_EXPORT_TRIP_HISTORY_ERROR_NETWORK_ISSUE)
                    // The error text is resolved from the response body using Gson from the app's
                    // Koin scope, with the network-error string as the default.
                    val errorResId = ErrorUtils.getErrorResId(
                        parent.context?.app?.getDefaultScope()?.get<Gson>(),
                        response,
                        R.string.dialog_export_message_network_error
                    )
                    if (parent.isResumed) parent.onExportTripFailure(errorResId)
                }
            }
        }

        /**
         * This path runs when no HTTP response was received, and it always shows the default
         * network-error message.
         */
        override fun onCallbackFailure(call: Call<MessageResponse>, t: Throwable) {
            val parent = parentRef.get()
            if (parent != null) {
                parent.dialogHelper?.dismissProgress()
                parent.trackEvent(Event.ACCOUNT_EXPORT_TRIP_HISTORY_ERROR_TIMEOUT)
                // The error dialog appears only while the fragment is resumed. The HTTP response
                // path above checks this too.
                if (parent.isResumed) parent.onExportTripFailure()
            }
        }
    }
}
