/*
 * Shows one dashboard card and turns taps on it into navigation, analytics and SOS requests.
 * newInstance stores the card model in the fragment arguments, onCreate reads it back,
 * onCreateView inflates the card's own layout and binds a ContextualCardPresenter to it, and
 * onResume asks the presenter to display the card. Taps come back through the presenter listener:
 * onCardActionClicked logs tap events and branches on the card's concrete type, most branches
 * building an Intent that navigate starts, while onLong pokes the smart fuel notification. For
 * SOS, a successful return from the SOS screen runs syncData, which shows progress and enqueues
 * the send, and the SendSosCallback methods dismiss that progress and show a snackbar or an error
 * chosen by HTTP status. cardPresentationModel and presenter are lateinit, so the lifecycle order
 * onCreate, onCreateView, onResume must hold before any callback touches them.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonSyntaxException
import com.segment.analytics.Properties

import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.response.MessageResponse
import io.moj.java.sdk.model.values.Polyline
import io.moj.java.sdk.utils.TimeUtils as SdkTimeUtils
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.EmptyCallback
import io.moj.mobile.android.motion.data.callback.SendSosCallback
import io.moj.mobile.android.motion.ui.SingleFragmentActivity
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.GasStationsActivityV2
import io.moj.mobile.android.motion.ui.home.HomeActivity
import io.moj.mobile.android.motion.ui.home.contextualcard.analytics.detailedTappedEvent
import io.moj.mobile.android.motion.ui.home.contextualcard.analytics.tappedEvent
import io.moj.mobile.android.motion.ui.home.contextualcard.card.AirFilterAlertCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.BatteryAlertCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.BrakeFluidWarningCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.BusinessTripCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.ContextualCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.CreateGeofenceCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.DeviceUnpluggedCardWithButton
import io.moj.mobile.android.motion.ui.home.contextualcard.card.DtcCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.GasStationsLowFuelCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.IncompleteCarProfileCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.IncompleteGeofenceCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.LowBatteryCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.LowFuelCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.MultipleDtcCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.OilWarningCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.OilWarningType
import io.moj.mobile.android.motion.ui.home.contextualcard.card.RoadsideRequestBookedCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.RoadsideRequestCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.RoadsideRequestSentCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.SmartFuelCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.SosSendCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.SosSetupCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.TirePressureWarningCard
import io.moj.mobile.android.motion.ui.settings.SettingsActivity
import io.moj.mobile.android.motion.ui.settings.cars.edit.CarActivity
import io.moj.mobile.android.motion.ui.settings.geofence.GeofenceActivity
import io.moj.mobile.android.motion.ui.settings.notifications.details.NotificationDetailActivity
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.ui.shared.ThemedSnackbar
import io.moj.mobile.android.motion.ui.sos.SosActivity
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.getBoolean
import io.moj.mobile.android.motion.util.extension.startIntentForMapActivity
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.analytics.Screen
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.ModelStateError
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.LocalTimeUtils
import io.moj.motion.data.model.sos.SosErrorResponse
import io.moj.motion.data.util.MapUtils
import io.moj.motion.emergency.view.fragment.unplugged.UnpluggedErrorFragment

import java.io.IOException

import org.koin.android.ext.android.getDefaultScope

import retrofit2.Call

/**
 * Acts as both the presenter's listener and the SOS send listener, so card taps and network
 * results all come back to this fragment.
 */
class ContextualCardFragment : BaseFragment(),
    ContextualCardPresenter.ContextualCardListener,
    SendSosCallback.Listener {

    /**
     * Set once in onCreate from the EXTRA_CARD argument; every callback reads it, and reading it
     * before onCreate throws UninitializedPropertyAccessException.
     */
    internal lateinit var cardPresentationModel: ContextualCard
    /**
     * Created in onCreateView together with the inflated card view; onResume depends on it, which
     * the fragment lifecycle allows because view creation always precedes resume.
     */
    private lateinit var presenter: ContextualCardPresenter
    private var tripCall: Call<Polyline>? = null

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException if the fragment was built without
        // arguments, and the cast throws if EXTRA_CARD is absent, so instances should come from
        // newInstance.
        cardPresentationModel = requireArguments().getSerializable(EXTRA_CARD) as ContextualCard
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each card type supplies its own layout resource; attachToRoot is false because the
        // fragment manager attaches the returned view itself.
        val contextualCard = inflater.inflate(cardPresentationModel.layoutRes, container, false)
        // The presenter holds the inflated view and this listener; it is rebuilt whenever the view
        // is recreated, replacing the previous instance.
        presenter = ContextualCardPresenter(contextualCard, this)
        return contextualCard
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // REQUEST_CODE_SEND_SOS and REQUEST_CODE_API_SEND_SOS are both 0, so
            // syncData(REQUEST_CODE_API_SEND_SOS) takes the REQUEST_CODE_SEND_SOS branch there; a
            // result other than RESULT_OK for this code is dropped without calling super.
            REQUEST_CODE_SEND_SOS -> if (resultCode == Activity.RESULT_OK) syncData(REQUEST_CODE_API_SEND_SOS)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    //endregion

    //region ContextualCardPresenter.ContextualCardListener

    override fun onLong() {
        // Copied into a local val because a lateinit var cannot be smart-cast; the local lets the
        // is-check unlock SmartFuelCard members.
        val apiPokeCard = cardPresentationModel
        if (apiPokeCard is SmartFuelCard) {
            val sfApi = getDefaultScope().get<MojioClient>().sfApi
            // sfApi is nullable, and a null client or a null call skips the request; EmptyCallback
            // receives the card class name and a label naming the called method.
            val call = sfApi?.pokeSmartFuelNotification(apiPokeCard.vehicle.id, apiPokeCard.vehicle.mojioId)
            call?.enqueue(EmptyCallback(apiPokeCard.context, cardPresentationModel.javaClass.simpleName, "pokeSmartFuelNotification"))
        }
    }

    /**
     * Records tap analytics, then picks a destination by card type; most branches return an Intent
     * from a lambda passed to navigate, which only runs while the fragment has a context.
     */
    override fun onCardActionClicked() {
        val card = cardPresentationModel
        // Tire pressure cards log their tap events inside their own branch with extra properties,
        // so they are skipped here to avoid logging each event twice.
        if (card !is TirePressureWarningCard) {
            trackEvent(cardPresentationModel.tappedEvent)
            trackEvent(cardPresentationModel.detailedTappedEvent)
        }

        when (card) {
            is OilWarningCard -> {

                if (card.warningType == OilWarningType.TEMPERATURE) {

                    Toast.makeText(requireContext(),
                        "not yet implemented",
                        Toast.LENGTH_LONG)
                        .show()

                } else {
                    // Non-temperature oil warnings open the oil detail screen; a null timestamp is
                    // sent as 0L rather than being converted.
                    navigate {
                        NotificationDetailActivity.newIntentForOilEvent(
                            context = it,
                            assetId = card.vehicleId,
                            screenTitle = getString(card.warningType.screenTitleResId),
                            assetName = card.assetName,
                            timestamp = card.timestamp?.let { timestamp -> SdkTimeUtils.convertTimestampToMillis(timestamp) } ?: 0L,
                            notificationTitle = card.warningType.key,
                            isNotification = false
                        )
                    }
                }
            }
            is TirePressureWarningCard -> {

                //push analytic events with corect prop based on card type
                navigate {
                    // Building the properties and tracking inside the navigate lambda means these
                    // tire events are logged only when a context exists, the same condition under
                    // which the screen opens.
                    val prop = Properties().apply {
                        putValue(
                            Event.PROPERTIES_VEHICLE_ID,
                            card.vehicleId
                        )
                        putValue(
                            Event.PROPERTIES_TIRE_PRESSURE_STATUS_CODE,
                            getString(R.string.vehicle_timeline_type_tire_pressure)
                        )
                    }
                    trackEvent(cardPresentationModel.tappedEvent, prop)
                    trackEvent(cardPresentationModel.detailedTappedEvent, prop)

                    // Reuses the oil event intent builder, passing the tire pressure string as
                    // both screen title and notification title.
                    NotificationDetailActivity.newIntentForOilEvent(
                        context = it,
                        assetId = card.vehicleId,
                        screenTitle = getString(R.string.vehicle_timeline_type_tire_pressure),
                        assetName = card.assetName,
                        timestamp = card.timestamp?.let { timestamp -> SdkTimeUtils.convertTimestampToMillis(timestamp) } ?: 0L,
                        notificationTitle = getString(R.string.vehicle_timeline_type_tire_pressure),
                        isNotification = false
                    )
                }
            }
            is DtcCard -> {
                navigate {
                    // requireContext cannot throw here, because navigate invokes this lambda only
                    // after finding a non-null context.
                    NotificationDetailActivity.newIntentForDtc(
                        context = requireContext(),
                        assetId = card.vehicleId,
                        screenTitle = getString(R.string.notification_details_dtc_screen_title),
                        assetName = card.assetName,
                        timestamp = SdkTimeUtils.convertTimestampToMillis(card.timestamp),
                        code = card.code,
                        severity = card.riskSeverity,
                        summary = card.description,
                        isNotification = false)
                }
            }
            is MultipleDtcCard -> navigate { card.multipleDtcNavigation() }
            is LowFuelCard -> {
                navigate {
                    // A boolean resource chooses the target: false opens an external map search
                    // for gas stations near the user, true opens the in-app gas station list for
                    // the vehicle.
                    when (card.context.getBoolean(R.bool.dashboard_fuel_linking_to_gas_stations_enabled)) {
                        false -> {
                            // use google location services to get the user's location
                            val lastLocation = getDefaultScope().get<GoogleApiClientHelper>().lastUserLocation
                            // The search query text comes from a string resource, so each locale
                            // searches with its own wording.
                            val query = getString(R.string.detail_map_query_gas_station)
                            MapUtils.newGoogleMapsSearchIntent(lastLocation, null, query)
                        }
                        true -> {
                            // navigateToGasStationList only builds the Intent; navigate is what
                            // starts it.
                            navigateToGasStationList(card.vehicle)
                        }
                    }
                }
            }
            is GasStationsLowFuelCard -> navigate {
                // create last known location based on vehicle last known location
                val lastLocation = Location("")
                // A vehicle with no location, or a missing latitude or longitude, falls back to
                // 0.0 for that coordinate, so the screen always receives a Location object.
                lastLocation.latitude = card.vehicle.location?.lat?.toDouble() ?: 0.0
                lastLocation.longitude = card.vehicle.location?.lng?.toDouble() ?: 0.0

                val recommendedStation = card.recommendedGasStation
                // With a recommended station the smart fuel intent carries it; if that builder
                // returns null, a second intent without a station is built, so the lambda still
                // yields an Intent.
                if (recommendedStation != null) {
                    // if we have a recommended station, go to the recommended station screen
                    GasStationsActivityV2.newIntentForSmartFuel(
                        context = card.context,
                        vehicleId = card.vehicle.id,
                        vehicleName = VehicleUtils.normalizeVehicleName(card.context, card.vehicle),
                        gasStation = recommendedStation,
                        location = lastLocation
                    )
                        ?: GasStationsActivityV2.newIntentForSmartFuel(
                            context = it,
                            vehicleId = card.vehicle.id,
                            vehicleName = VehicleUtils.normalizeVehicleName(card.context, card.vehicle),
                            gasStation = null,
                            location = lastLocation
                        )
                } else {
                    // go to the gas station list
                    GasStationsActivityV2.newIntentForSmartFuel(
                        context = it,
                        vehicleId = card.vehicle.id,
                        vehicleName = VehicleUtils.normalizeVehicleName(card.context, card.vehicle),
                        gasStation = null,
                        location = lastLocation
                    )
                }
            }
            is SmartFuelCard -> {
                // Logged before the address check, so the navigate-tapped event is recorded even
                // when no map opens.
                trackEvent(Event.CONTEXT_CARD_SMART_FUEL_NAVIGATE_TAPPED)
                // Opens a map only when the station has address1; the address is URL-encoded into
                // the geo URI query, e.g. "12 Main St" becomes "geo:0,0?q=12%20Main%20St".
                card.gasStation.address1?.let { address ->
                    Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))).let {
                        card.context.startIntentForMapActivity(it, TAG)
                    }
                }
            }
            is LowBatteryCard -> navigate { card.lowBatteryNavigation() }
            is BrakeFluidWarningCard -> {
                navigate {
                    NotificationDetailActivity.newIntentForBrakeFluidEvent(
                        context = it,
                        assetId = card.vehicleId,
                        screenTitle = getString(R.string.vehicle_timeline_type_brake_fluid_level_screen_title),
                        assetName = card.assetName,
                        timestamp = SdkTimeUtils.convertTimestampToMillis(card.timestamp),
                        notificationTitle = getString(R.string.vehicle_timeline_type_brake_fluid_level_screen_title),
                        isNotification = false
                    )
                }
            }
            is IncompleteCarProfileCard -> navigate { card.incompleteCarProfileNavigation() }
            is DeviceUnpluggedCardWithButton -> {
                navigate {
                    // The unplugged error screen is hosted in a generic single-fragment activity,
                    // given the fragment's class name and its arguments: the normalized vehicle
                    // name and the vehicle's last contact time.
                    SingleFragmentActivity.getIntent(it,
                        UnpluggedErrorFragment::class.java.name,
                        UnpluggedErrorFragment.buildArguments(VehicleUtils.normalizeVehicleName(it, card.vehicle), card.vehicle.lastContactTime))
                }
            }
            is RoadsideRequestCard -> {
                // Provider name and phone are read before navigate so the lambda uses these
                // values; cancelling is allowed only when the card shows its action button.
                val providerName = card.allstateRequestResponse.providerName
                val providerNumber = card.allstateRequestResponse.phone

                navigate {
                    HomeActivity.newNormalDRACanceledIntent(
                        context = it,
                        cancelEnabled = card.isActionButtonVisible,
                        phoneNumber = providerNumber,
                        providerName = providerName
                    )
                }
            }
            is RoadsideRequestBookedCard -> {
                // Same destination as the request card above, built from this card's own response
                // object and button visibility.
                val providerName = card.allstateRequestResponse.providerName
                val providerNumber = card.allstateRequestResponse.phone

                navigate {
                    HomeActivity.newNormalDRACanceledIntent(
                        context = it,
                        cancelEnabled = card.isActionButtonVisible,
                        phoneNumber = providerNumber,
                        providerName = providerName
                    )
                }
            }
            is AirFilterAlertCard -> {
                navigate {
                    // Unlike the oil and brake branches, the card's timestamp is passed through
                    // without conversion to milliseconds.
                    NotificationDetailActivity.newIntentForAirFilterPrediction(
                        context = it,
                        assetId = card.vehicleId,
                        assetName = card.vehicleName,
                        timestamp = card.timestamp,
                        isNotification = false
                    )
                }
            }
            is BatteryAlertCard ->
                navigate {
                    // Battery predictions follow the same pattern as air filter predictions, with
                    // the card's timestamp passed through unchanged.
                    NotificationDetailActivity.newIntentForBatteryPrediction(
                        context = it,
                        assetId = card.vehicleId,
                        assetName = card.vehicleName,
                        timestamp = card.timestamp,
                        isNotification = false)
                }
            is RoadsideRequestSentCard ->
                navigate {
                    // A just-sent request has no provider yet, so cancelling is always enabled and
                    // no phone number is passed.
                    HomeActivity.newNormalDRACanceledIntent(
                        context = it,
                        cancelEnabled = true,
                        phoneNumber = null,
                        providerName = ""
                    )
                }
            is BusinessTripCard -> {
                (activity as HomeActivity).navigateToTimeline()
                // The cast in the line above throws ClassCastException unless the host is
                // HomeActivity; after switching to the timeline, false is stored under
                // SHOW_BUSINESS_CARD while a context is still available.
                context?.let { Preference.SHOW_BUSINESS_CARD.setValue(it, false) }
            }
            is SosSetupCard -> navigate { SettingsActivity.newSosIntent(it) }
            is SosSendCard -> context?.let { sendSosPrompt(it) }

            is CreateGeofenceCard -> {
                // The preference write and the navigation both need a context, so neither happens
                // while the fragment is detached.
                context?.let {
                    // The flag is stored before the geofence screen opens, so it is already set
                    // when the user comes back.
                    Preference.HIDE_CREATE_GEOFENCE_CARD.setValue(it, true)
                    navigate { GeofenceActivity.newIntentNoIntro(it, card.hasGeofence) }
                }
            }

            // A geofence without an id cannot be opened for editing; the geofence list opens instead.
            is IncompleteGeofenceCard -> navigate { ctx ->
                card.geofenceId?.let { id -> GeofenceActivity.newIntentForEdit(ctx, id) } ?: GeofenceActivity.newIntent(ctx, true)
            }

            else -> context?.let {
                // Card types without their own branch only show this short toast.
                Toast.makeText(it, "Not Implemented!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Builds, but does not start, the gas station list intent; requireContext throws
     * IllegalStateException if the fragment is detached, and a vehicle without a location gets 0.0
     * coordinates as in the smart fuel branch.
     */
    internal fun navigateToGasStationList (vehicle: Vehicle) : Intent {
        // create last known location based on vehicle last known location
        val lastLocation = Location("")
        lastLocation.latitude = vehicle.location?.lat?.toDouble() ?: 0.0
        lastLocation.longitude = vehicle.location?.lng?.toDouble() ?: 0.0
        return GasStationsActivityV2.newIntent(
            context = requireContext(),
            vehicleId = vehicle.id,
            vehicleName = VehicleUtils.normalizeVehicleName(requireContext(), vehicle),
            location = lastLocation
        )
    }

    /**
     * The screen suffix is the card's class name without a trailing "Card", e.g. LowFuelCard gives
     * "LowFuel"; a class name without that suffix is used unchanged.
     */
    override  fun getScreenSuffix(): String? = cardPresentationModel.javaClass.simpleName.removeSuffix("Card")

    /**
     * Only tire pressure cards add screen properties (vehicle id and status text); every other
     * card returns null.
     */
    override fun getScreenProperties(): Properties? {
        var prop: Properties? = null
        if (cardPresentationModel is TirePressureWarningCard) {
            prop = Properties().apply {
                putValue(
                    Screen.PROPERTIES_VEHICLE_ID,
                    (cardPresentationModel as TirePressureWarningCard).vehicleId
                )
                putValue(
                    Screen.PROPERTIES_TIRE_PRESSURE_STATUS_CODE,
                    getString(R.string.vehicle_timeline_type_tire_pressure)
                )
            }
        }
        return prop
    }
    //endregion

    //region BaseFragment

    override fun syncData(requestCode: Int) {
        when (requestCode) {
            // Reached both directly and from onActivityResult, since both request codes are 0.
            REQUEST_CODE_SEND_SOS -> {
                val sosSendCard = cardPresentationModel
                // Only an SosSendCard sends. The progress dialog shown here is dismissed in
                // onApiSendSosSuccess or onApiSendSosError, or at once when no request is made.
                if (sosSendCard is SosSendCard) {
                    dialogHelper?.showProgress(R.string.sending)
                    // Because enqueue returns Unit, the elvis dismisses the progress only when
                    // sfApi or the call is null, meaning no request was made.
                    val sfApi = getDefaultScope().get<MojioClient>().sfApi
                    val call = sfApi?.sendSos(sosSendCard.vehicleId)
                    call?.enqueue(SendSosCallback(this, REQUEST_CODE_API_SEND_SOS, true))
                        ?: dialogHelper?.dismissProgress()
                }
            }

            else -> super.syncData(requestCode)
        }
    }

    //endregion

    //region SendSosCallback.Listener

    override fun onApiSendSosSuccess(requestCode: Int, response: retrofit2.Response<Void>) {
        // Progress is dismissed first so the dialog never outlives the request.
        dialogHelper?.dismissProgress()

        // The view can already be gone when the response arrives; the snackbar is shown only while
        // it exists.
        this.view?.let {
            ThemedSnackbar.DEFAULT.make(it, getString(R.string.sos_sent), Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Chooses the error display by HTTP status: 400 and 404 parse an error message from the body,
     * 403 shows the jurisdiction error, and every other case, including a null response, shows a
     * generic network error.
     */
    @Suppress("MagicNumber")
    override fun onApiSendSosError(requestCode: Int, response: retrofit2.Response<Void>?) {
        dialogHelper?.dismissProgress()

        // With a null response both comparisons are false, so a missing response falls through to
        // the generic branch at the end.
        if (response?.code() == 400 || response?.code() == 404) {
            var responseJson: String?
            val gson = com.google.gson.Gson()
            try {
                // The body is read once into responseJson and reused for both parse attempts,
                // since reading a ResponseBody's string consumes its stream.
                responseJson = response.errorBody()?.string()
                val messageResponse: MessageResponse?
                var error: String?
                try {
                    // A body that parses but has no message is turned into a JsonSyntaxException
                    // so it falls through to the second format below.
                    messageResponse = gson.fromJson(responseJson, MessageResponse::class.java)
                    error = messageResponse?.message
                        ?: throw JsonSyntaxException("Could not parse response into a MessageResponse object")
                } catch (jsonEx: JsonSyntaxException) {
                    // If this second parse also throws JsonSyntaxException, the outer catch
                    // handles it and shows the network error; a null result leaves error null.
                    val sosErrorResponse = gson.fromJson(responseJson, SosErrorResponse::class.java)
                    error = sosErrorResponse?.error
                }

                context?.let {
                    // ModelStateError.fromError maps the server text to a known error with a
                    // string resource; a null error or an unrecognised one gives null, which leads
                    // to the generic network error.
                    val modelError =
                        if (error == null) null else ModelStateError.fromError(
                            error.toString()
                        )
                    if (modelError == null) {

                        dialogHelper?.showNetworkError(true)
                    } else {

                        // Safe to read here because this block runs only when the fragment has a
                        // context; the whole block is skipped by the elvis return when detached.
                        val fragmentManager = parentFragmentManager
                        dialogHelper?.dismissProgress()
                        // show the error to the user
                        AlertDialogFragment.Builder(it)
                            .title(R.string.dialog_title_network_error)
                            .message(getString(modelError.resId))
                            .positiveButton(R.string.ok)
                            .build()
                            .show(fragmentManager, "AlertDialogFragment")
                    }
                } ?: return

            } catch (e: IOException) {

                // Reading the error body can throw IOException; it is reported like any other
                // network failure.
                dialogHelper?.showNetworkError(true)
            } catch (e: JsonSyntaxException) {

                dialogHelper?.showNetworkError(true)
            }
            return
        }

        // 403 is reported as a jurisdiction error with its own message.
        if (response?.code() == 403) {
            // invalid jurisdiction
            dialogHelper?.dismissProgress()

            dialogHelper?.showErrorMessageDialog(
                R.string.dialog_title_network_error,
                getString(R.string.sos_error_invalid_jurisdiction),
                true
            )
        } else {

            // Any other status, and a null response, ends here.
            dialogHelper?.showNetworkError(true, 0)
        }
    }

    //endregion

    //region BaseFragment life cycle

    override fun onResume() {
        super.onResume()
        // The card is displayed again on every resume, not only after the view is first created.
        presenter.displayCard(cardPresentationModel)

        // Passes the SOS dialog tag, this fragment and REQUEST_CODE_SEND_SOS to
        // restoreTargetFragment on every resume, including after the fragment is recreated.
        restoreTargetFragment(TAG_DIALOG_SOS, this, REQUEST_CODE_SEND_SOS)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tripCall?.cancel()
    }

    //endregion

    //region Private helper methods

    // Where the action of a card leads: the trouble codes, the battery status, the car profile.
    private fun MultipleDtcCard.multipleDtcNavigation(): Intent =
        SettingsActivity.newDtcIntent(requireContext(), vehicleId)

    /**
     * isZte is passed on with the vehicle to the battery settings intent.
     */
    private fun LowBatteryCard.lowBatteryNavigation(): Intent =
        SettingsActivity.newBatteryIntent(requireContext(), vehicle, isZte)

    /**
     * The car profile screen is opened for the card's assetId.
     */
    private fun IncompleteCarProfileCard.incompleteCarProfileNavigation(): Intent =
        CarActivity.newIntent(requireContext(), assetId)

    /**
     * Runs onNext only while attached, giving it the non-null context, and starts the returned
     * Intent with the context's tag; when detached nothing is built or started and the call
     * returns null.
     */
    private fun navigate(onNext: (context: Context) -> Intent) = context?.let {
        it.startIntentForMapActivity(onNext(it), it.TAG)
    }

    private fun sendSosPrompt(context: Context) {
        // Copied to a local val for the smart cast; any card type other than SosSendCard starts
        // nothing.
        val contextualCard = cardPresentationModel
        if (contextualCard is SosSendCard) {
            startActivity(SosActivity.newIntent(context, contextualCard.vehicleId))
        }
    }

    //endregion

    companion object {
        private const val TAG = "ContextualCardFragment"
        private const val EXTRA_CARD = "EXTRA_CARD"
        /**
         * Both request codes are 0, which is why onActivityResult's call with
         * REQUEST_CODE_API_SEND_SOS matches the REQUEST_CODE_SEND_SOS branch in syncData.
         */
        private const val REQUEST_CODE_SEND_SOS = 0
        private const val REQUEST_CODE_API_SEND_SOS = 0

        private const val TAG_DIALOG_SOS = "TAG_DIALOG_SOS"

        //region public helper methods

        /**
         * Returns the beginning of the current day in local system time.
         */
        private fun beginningOfToday(context: Context): Long {
            return TimeUtils.getBeginningOfDay(LocalTimeUtils.getCurrentLocalTime(context))
        }

        fun newInstance(contextualCard: ContextualCard): ContextualCardFragment {
            val fragment = ContextualCardFragment()
            // The card is stored as a Serializable argument, so it is available again when the
            // system recreates the fragment, and onCreate reads it back under the same key.
            val args = Bundle().apply { putSerializable(EXTRA_CARD, contextualCard) }
            fragment.arguments = args
            return fragment
        }
        //endregion
    }
}
