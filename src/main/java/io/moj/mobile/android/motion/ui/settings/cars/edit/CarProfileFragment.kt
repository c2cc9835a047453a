/*
 * Shows and edits the profile of one vehicle. It reads the vehicle id from its arguments, builds a
 * CarProfileEditPresenter around the inflated view, and answers that presenter's requests by
 * opening edit dialogs. Dialog results arrive in onActivityResult, which puts a partial Vehicle
 * into vehicleToSave and calls syncData; syncData picks the API call by request code. Network
 * replies come back through nested callback classes that hold the fragment only through a
 * WeakReference, so a reply that arrives after the fragment is collected does nothing. Removing a
 * car runs in order: refresh the vehicle, confirm in a dialog, delete, reload the vehicle list,
 * then finish the activity.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.moj.java.sdk.Resource
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.response.ListResponse
import io.moj.java.sdk.model.response.MessageResponse
import io.moj.java.sdk.model.values.Odometer
import io.moj.java.sdk.model.values.VinDetails
import io.moj.java.sdk.Query
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.GetVehiclesDataPersistingCallback
import io.moj.mobile.android.motion.data.callback.GetVinDetailsCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.data.callback.SaveImageCallback
import io.moj.mobile.android.motion.data.callback.StorageUpdateDataPersistingCallback
import io.moj.mobile.android.motion.data.callback.UpdateVehicleCallback
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.util.ErrorUtils
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.EditTextDialogFragment
import io.moj.motion.base.core.model.AssetColor
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.core.model.ModelStateError
import io.moj.motion.base.core.model.values.Image
import io.moj.motion.base.core.model.vehicles.VehicleState
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.base.util.extension.wrap
import io.moj.motion.data.util.Vehicle.VehiclesStorageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getDefaultScope
import retrofit2.Call
import retrofit2.Response
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Use the [newInstance] factory method to
 * create an instance of this fragment.
 */
class CarProfileFragment : CarFragment(), CarProfileEditPresenter.Listener, SaveImageCallback.Listener,
        UpdateVehicleCallback.Listener,
        GetVinDetailsCallback.Listener {

    /**
     * Inflated by onCreateOptionsMenu. onAssetDeviceMapLoaded switches it to menu_car_remove when
     * the map holds exactly one asset, then invalidates the options menu so it is inflated again.
     */
    private var menuResourceId = R.menu.menu_car_profile

    /**
     * Read from the arguments and passed to the presenter's scrollToBottom once the VIN details
     * request ends, on success and on error alike.
     */
    private var isScrollToBottom: Boolean = false
    /**
     * Picks this vehicle's asset out of the loaded map and supplies the id for the VIN details
     * request. onVehicleDeleted clears it, so a later VIN details sync sends nothing.
     */
    private var vehicleId: String? = null
    private var savedImageId: String? = null
    /**
     * Holds only the field just edited (name, plate, VIN or odometer). syncData sends it as the
     * update body under REQUEST_CODE_API_SAVE_VEHICLE and sends nothing while it is null.
     */
    private var vehicleToSave: Vehicle? = null
    private var editedBitmap: Bitmap? = null
    /**
     * Assigned in onCreateView. Menu clicks, API callbacks and dialog results all read it, so none
     * of them may run before the view has been created.
     */
    private lateinit var carProfileEditPresenter: CarProfileEditPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_car_profile, container, false)
        // The arguments are read here rather than in onCreate, so they are read again each time
        // the view is rebuilt.
        vehicleId = arguments?.getString(ARG_VEHICLE_ID)
        isScrollToBottom = arguments?.getBoolean(ARG_IS_SCROLL_TO_BOTTOM) ?: false
        // The presenter gets the view, this fragment as its listener, and a dependency resolved
        // from the Koin default scope.
        carProfileEditPresenter = CarProfileEditPresenter(
                view, this,
                getDefaultScope().get())
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        trackEvent(Event.EDIT_CAR_SCREEN)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuResourceId, menu)
    }

    /**
     * Both items act on the presenter's current vehicle id. Remove only starts a fresh fetch of
     * that vehicle; the confirmation dialog appears after the fetch succeeds. Merge is passed to
     * the hosting CarActivity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.remove_car -> {
                trackEvent(Event.HOME_SCREEN_EDIT_CAR_DEVICE_REMOVE_CAR_TAPPED)
                removeCar(carProfileEditPresenter.vehicle.vehicle.id)
            }
            R.id.merge_car -> {
                trackEvent(Event.HOME_SCREEN_EDIT_CAR_DEVICE_MERGE_DUPLICATE_CAR_TAPPED)
                mergeCar(carProfileEditPresenter.vehicle.vehicle.id)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The title is set on every resume, not once at creation.
        setTitle(requireContext().getString(R.string.car_profile_title))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onApiGetVinDetailsSuccess(vinDetails: VinDetails?) {
        // The details are filled in before the scroll, so the scroll runs against the populated
        // layout.
        carProfileEditPresenter.onDetailsLoaded(vinDetails)
        carProfileEditPresenter.scrollToBottom(isScrollToBottom)

    }

    override fun onApiGetVinDetailsError(call: Call<VinDetails?>?, response: Response<VinDetails?>?) {
        // The details stay empty on failure, but the requested scroll still happens, so the
        // argument takes effect either way.
        carProfileEditPresenter.scrollToBottom(isScrollToBottom)
    }

    override fun onApiUpdateVehicleSuccess(vehicle: Vehicle?) {
        trackEvent(Event.HOME_SCREEN_EDIT_CAR_DEVICE_SAVE_SUCCESS)
        dialogHelper?.dismissProgress()
    }

    /**
     * Dismisses the progress that syncData showed, then tries to turn the error body into a
     * localized message. If the body is missing or cannot be read or parsed, message stays null
     * and the generic network error text is used instead. The dialog is shown only while
     * dialogHelper exists.
     */
    override fun onApiUpdateVehicleError(call: Call<Vehicle>?, response: Response<Vehicle>?) {
        dialogHelper?.dismissProgress()
        trackEvent(Event.HOME_SCREEN_EDIT_CAR_DEVICE_SAVE_FAILED)
        var message: String? = null
        try {
            val gson = getDefaultScope().get<Gson>()
            // Gson returns null for a null input string, which is why messageResponse is treated
            // as nullable.
            val messageResponse = gson.fromJson(response?.errorBody()?.string(), MessageResponse::class.java)
            message = messageResponse?.toValidatedString()
        } catch (e: IOException) {
            Log.e(this.TAG, "Error parsing error response", e)
        } catch (e: JsonParseException) {
            Log.e(this.TAG, "Error parsing error response", e)
        }

        dialogHelper?.let {
            message = message ?: requireContext().getString(R.string.dialog_network_error_message)
            it.showErrorMessageDialog(R.string.dialog_network_error_title, message!!, true)
        }
    }

    /**
     * With no model state, only the plain message is mapped. Otherwise the model state is mapped
     * first, and the message is the fallback. Only EXACT_LENGTH with a model state gets a
     * formatted text: it combines the first key, with "request." removed, and the last number in
     * the first message of the first entry. For example, key "request.Vin" with message "must be
     * 17 characters" gives "Vin" and "17". Every other case uses the error's own string, or
     * error_unknown when nothing matched.
     */
    private fun MessageResponse.toValidatedString(): String {
        val modelState = modelState
        val error: ModelStateError? = if (modelState == null) {
            ModelStateError.fromError(message)
        } else {
            ModelStateError.fromModelState(modelState) ?: ModelStateError.fromError(message)
        }
        val rangeModelState = error?.takeIf { it == ModelStateError.EXACT_LENGTH && modelState != null }
        var text: String? = null
        if (rangeModelState != null) {
            val num = modelState?.values?.first()?.first()?.getExactNum()
            val property = modelState?.keys?.first()?.toString()?.removePrefix("request.")
            text = getString(rangeModelState.resId, property, num)

        }
        // text is still null here for every error except EXACT_LENGTH.
        return text ?: getString(error?.resId ?: R.string.error_unknown)
    }

    /** Returns the last number found in the string, if any. */
    private fun String.getExactNum(): String? {
        val pattern: Pattern = Pattern.compile("\\d+")
        val matcher: Matcher = pattern.matcher(this)
        var number: String? = null
        // Each find() overwrites number, so "between 5 and 17" ends with "17".
        while (matcher.find()) {
            number = matcher.group()
        }
        return number
    }

    private fun mergeCar(vehicleId: String) {
        // The hard cast requires the host to be a CarActivity; with any other host, or none, it
        // throws.
        val carActivity: CarActivity = activity as CarActivity
        carActivity.onMergeVehicleSelected(vehicleId)
    }

    /**
     * Progress is shown while the vehicle is fetched again. Only a successful response goes on to
     * onVehicleRefreshedForDeletion; an HTTP error or a transport failure shows a network error
     * instead.
     */
    private fun removeCar(vehicleId: String) {
        dialogHelper?.showProgress(R.string.refreshing)
        val callback = DataPersistingCallback.wrap(requireContext(), GetVehicleForDeletionCallback(this))
        getDefaultScope().get<MojioClient>()
                .v2Api!!
                .getVehicle(vehicleId)
                .enqueue(callback.wrap({ _: Call<Vehicle>, _: Response<Vehicle> -> }))
    }

    /**
     * Progress is dismissed before the context check, so a detached fragment still clears it and
     * then stops. A vehicle counts as active when its state is not offline and it has a mojioId.
     * In that case the dialog only informs and has no target, so it sends nothing back. Otherwise
     * the dialog names the vehicle and targets REQUEST_CODE_REMOVE_CAR, so both of its buttons
     * reach onActivityResult.
     */
    private fun onVehicleRefreshedForDeletion() {
        dialogHelper?.dismissProgress()
        context ?: return

        val vehicleState = VehicleState.fromVehicle(selectedVehicle.vehicle)
        val isVehicleActive = !VehicleUtils.isOfflineState(vehicleState)
                && selectedVehicle.vehicle.mojioId != null
        val alert: DialogFragment = if (isVehicleActive) {
            trackEvent(Event.HOME_SCREEN_REMOVE_CAR_DEVICE_CURRENTLY_PLUGGED_IN)
            AlertDialogFragment.Builder(requireContext())
                    .title(R.string.car_profile_dialog_title_remove_car_active)
                    .message(R.string.car_profile_dialog_message_remove_car_active)
                    .positiveButton(R.string.ok)
                    .build()
        } else {
            val displayName = VehicleUtils.normalizeVehicleName(requireContext(), selectedVehicle.vehicle)
            AlertDialogFragment.Builder(requireContext())
                    .title(R.string.car_profile_dialog_title_remove_car, displayName)
                    .message(R.string.car_profile_dialog_message_remove_car)
                    .positiveButton(R.string.car_profile_dialog_button_positive)
                    .negativeButton(R.string.cancel)
                    .target(this, REQUEST_CODE_REMOVE_CAR)
                    .build()
        }
        dialogHelper?.show(alert)
    }

    private fun onVehicleDeleted() {

        trackEvent(Event.HOME_SCREEN_REMOVE_CAR_SUCCESS)
        // Cleared before the list reload, so a VIN details sync started afterwards has no id to
        // request.
        vehicleId = null
        syncData(REQUEST_CODE_API_VEHICLE_DELETED)
    }

    private fun onVehiclesRefreshedAfterDeletion() {
        // Reached for any HTTP response to the list reload, including an error. Only a transport
        // failure keeps the screen open.
        exit()
    }

    override fun syncData(requestCode: Int) {
        // Every branch needs a context for resources or callbacks, so a detached fragment returns
        // here.
        context ?: return

        when (requestCode) {
            REQUEST_ID_UPDATE_VEHICLE -> TODO("not implemented")
            REQUEST_ID_SAVE_IMAGE -> TODO("not implemented")
            REQUEST_CODE_API_VEHICLE_DELETED -> {
                // The reload is capped at the count in update_service_vehicles_to_sync. The list
                // passes through GetVehiclesDataPersistingCallback before
                // GetVehiclesAfterDeletionCallback closes the screen.
                val vehiclesToSync = resources.getInteger(R.integer.update_service_vehicles_to_sync)
                getDefaultScope().get<MojioClient>().v2Api
                        ?.getVehicles(Query().top(vehiclesToSync))
                        ?.enqueue(GetVehiclesDataPersistingCallback(context,
                                GetVehiclesAfterDeletionCallback(this)))
            }
            REQUEST_CODE_API_SAVE_VEHICLE -> {
                // Only the partial vehicle is sent, under the selected vehicle's id. The progress
                // shown here is dismissed by onApiUpdateVehicleSuccess or onApiUpdateVehicleError.
                vehicleToSave?.let { settingsModel ->
                    dialogHelper?.showProgress(R.string.saving)
                    val api = getDefaultScope().get<MojioClient>().v2Api
                    val call = api?.run {
                        updateVehicle(selectedVehicle.vehicle.id, settingsModel)
                    }
                    call?.enqueue(DataPersistingCallback.wrap(context,
                            UpdateVehicleCallback(this, requestCode, false)).let {
                        it.wrap({ _: Call<Vehicle>, _: Response<Vehicle> -> })
                    })
                }
            }
            // Does nothing while vehicleId is null, for example after deletion. Results return to
            // onApiGetVinDetailsSuccess or onApiGetVinDetailsError.
            REQUEST_CODE_API_GET_VEHICLE_VIN_DETAILS -> vehicleId?.let { vId ->
                getDefaultScope().get<MojioClient>().v2Api
                        ?.getVehicleVinDetails(vId)?.enqueue(
                                DataPersistingCallback.wrap(context,
                                        GetVinDetailsCallback(this, requestCode)))
            }
        }
    }

    override fun onApiSaveImageSuccess(image: Image?) {
        savedImageId = image?.id
        syncData(REQUEST_ID_UPDATE_VEHICLE)
    }

    override fun onApiSaveImageError(call: Call<Image>?, response: Response<Image>?) {
        dialogHelper?.dismissProgress()
        Toast.makeText(context, "Error saving image. Error code: ${response!!.code()}",
                Toast.LENGTH_SHORT).show()
    }

    /**
     * Colour and icon are not vehicle fields. They live in VehiclesStorage, a per-user document.
     * The local entry for this id is fetched or created, given the decoration's model storage key
     * and colour key, and added back. The whole container is then serialized and written to the
     * primary user's storage under STORAGE_KEY. The decoration, its model, its colour and the
     * primary user preference must all be non-null, or the !! operators throw.
     */
    override fun updateVehicleStorage(decoratedVehicle: DecoratedVehicle) {
        dialogHelper?.showProgress(R.string.saving)
        var storageVehicle = VehiclesStorage.getVehicle(decoratedVehicle.vehicle.id)
        if (storageVehicle == null) {
            storageVehicle = VehiclesStorage.Vehicle().apply {
                vehicleId = decoratedVehicle.vehicle.id
            }
        }
        storageVehicle.icon = decoratedVehicle.decoration!!.model!!.storageKey
        storageVehicle.color = decoratedVehicle.decoration!!.color!!.key
        VehiclesStorage.addVehicle(storageVehicle)

        val resource = Resource.USER.path
        val user: String = Preference.PRIMARY_USER.getValue(requireContext())!!
        val key = VehiclesStorage.STORAGE_KEY
        val body = getDefaultScope().get<Gson>().toJson(VehiclesStorage.container)
        val call = getDefaultScope().get<MojioClient>().v1Api!!
                .updateStorage(resource, user, key, body)

        // UpdateVehicleStorageCallback dismisses the progress and reports errors. The raw response
        // is also handed to replaceVehicleResourceValue, which is launched in the coroutine scope
        // registered under ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER rather than run inline.
        call.enqueue(StorageUpdateDataPersistingCallback(
                requireContext(), key, UpdateVehicleStorageCallback(this)
        ).wrap(callback@{ _: Call<String?>, response: Response<String?> ->
            getDefaultScope().get<CoroutineScope>(qualifier = ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER)
                    .launch {
                        replaceVehicleResourceValue(this@CarProfileFragment, resource, user, key, response)
                    }
        }))
    }

    override fun showPhotoOptions(code: Int) {
        Toast.makeText(context, "to be implemented", Toast.LENGTH_SHORT).show()
    }

    private fun showEditDialog(
            requestCode: Int,
            @StringRes titleResId: Int,
            text: String, inputType: Int, maxInputLength: Int = 0,
            optionalPlaceHolder: String? = null
    ) {
        // The result returns to onActivityResult under requestCode. autoDismiss(false) keeps the
        // dialog open after Save, which is why the text branches there call
        // dismiss(EditTextDialogFragment.TAG) themselves. optionalPlaceHolder goes into the title
        // along with titleResId, which is how the odometer title shows the unit.
        EditTextDialogFragment.Builder(requireContext())
                .title(titleResId, optionalPlaceHolder)
                .text(text)
                .positiveButton(R.string.save)
                .negativeButton(R.string.cancel)
                .autoDismiss(false)
                .inputType(inputType)
                .target(this, requestCode)
                .maxInputLength(maxInputLength)
                .show(parentFragmentManager, EditTextDialogFragment.TAG)
    }

    override fun showEditCarNameDialog(name: String) {
        trackEvent(Event.HOME_SCREEN_EDIT_CAR_DEVICE_CAR_NAME_TAPPED)
        showEditDialog(REQUEST_CODE_EDIT_CAR_NAME, R.string.car_profile_car_name_edit_dialog_title, name,
                INPUT_TYPE_NICKNAME)
    }

    /**
     * The odometer is shown in the user's current distance unit, rounded to a whole number:
     * 12345.6 becomes "12346". A null odometer opens an empty field. Input is limited to 10
     * characters. onActivityResult tags the entered value with the same distanceUnit, so the round
     * trip keeps the unit.
     */
    override fun showEditOdometerDialog(odometer: Odometer?) {
        trackEvent(Event.HOME_SCREEN_EDIT_CAR_DEVICE_ODOMETER_TAPPED)
        val context = requireContext()
        val unitConversionManager = getDefaultScope().get<UnitConversionManager>()
        val unitName = context.getString(ContentUtils.getLabel(unitConversionManager.distanceUnit))
        val distance = if (odometer == null) "" else
            Math.round(unitConversionManager.convert(odometer)).toString()
        showEditDialog(REQUEST_CODE_EDIT_ODOMETER,
                R.string.car_profile_dialog_title_odometer_format, distance,
                INPUT_TYPE_ODOMETER, 10, unitName)
    }

    override fun showPinColorsList(selectedColor: AssetColor?) {
        // selectedColor must be non-null. The chosen colour returns under REQUEST_CODE_PIN_COLOR
        // in EXTRA_COLOR.
        ColorPickerDialogFragment.newInstance(selectedColor!!).apply {
            setTargetFragment(this@CarProfileFragment, REQUEST_CODE_PIN_COLOR)
        }.show(parentFragmentManager, ColorPickerDialogFragment.TAG)
    }

    override fun showSetLicencePlateDialog(licence: String) {
        trackEvent(Event.HOME_SCREEN_EDIT_CAR_DEVICE_LICENSE_PLATE_TAPPED)
        showEditDialog(REQUEST_CODE_EDIT_LICENSE_PLATE, R.string.car_profile_license_plate, licence,
                INPUT_TYPE_LICENSE_PLATE)
    }

    override fun showEditVinDialog(vin: String) {
        trackEvent(Event.HOME_SCREEN_EDIT_CAR_DEVICE_VIN_TAPPED)
        // The result returns under REQUEST_CODE_EDIT_VIN and is read with
        // VinEditDialogFragment.getResult. Unlike the text dialogs, its handler makes no dismiss
        // call.
        VinEditDialogFragment.newInstance(vin).apply {
            setTargetFragment(this@CarProfileFragment, REQUEST_CODE_EDIT_VIN)
        }.show(parentFragmentManager, VinEditDialogFragment.TAG)
    }

    /**
     * The as? cast makes this do nothing when the host is not a CarActivity.
     */
    override fun editImage() {
        (activity as? CarActivity)?.onVehicleImageEdit(selectedVehicle.vehicle.id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intentData: Intent?) {
        // Every cancelled or failed result is ignored, except for the remove-car dialog.
        if (resultCode != RESULT_OK && requestCode != REQUEST_CODE_REMOVE_CAR) {
            return
        }
        // Each edit branch replaces vehicleToSave with a new Vehicle holding only the changed
        // field, so a field edited earlier is not sent again.
        when (requestCode) {
            REQUEST_CODE_PIN_COLOR -> {
                // The colour is set on the decoration, which must be non-null. It is saved through
                // updateVehicleStorage, not through the vehicle update.
                selectedVehicle.decoration!!.color =
                        AssetColor.fromString(intentData?.getStringExtra(ColorPickerDialogFragment.EXTRA_COLOR))
                carProfileEditPresenter.invalidateColors()
                updateVehicleStorage(selectedVehicle)
            }
            REQUEST_CODE_EDIT_LICENSE_PLATE -> {
                dialogHelper?.dismiss(EditTextDialogFragment.TAG)
                vehicleToSave = Vehicle().apply {
                    licensePlate = intentData?.getStringExtra(EditTextDialogFragment.RESULT_TEXT)
                }
                carProfileEditPresenter.onLicensePlateLoaded()
                syncData(REQUEST_CODE_API_SAVE_VEHICLE)
            }
            REQUEST_CODE_EDIT_CAR_NAME -> {
                dialogHelper?.dismiss(EditTextDialogFragment.TAG)
                vehicleToSave = Vehicle().apply {
                    // If the entered text is missing or empty, the fallback runs. Inside it, name
                    // is the new Vehicle's field, which is still null, so the selected vehicle's
                    // name is cleared. The text from normalizeVehicleName is then saved as the
                    // name.
                    name = intentData?.run {
                        getStringExtra(EditTextDialogFragment.RESULT_TEXT).takeIf {
                            it?.isNotEmpty() == true
                        }
                    } ?: let {
                        selectedVehicle.vehicle.name = name
                        VehicleUtils.normalizeVehicleName(requireContext(), selectedVehicle.vehicle)
                    }
                }
                carProfileEditPresenter.onCarNameLoaded()
                syncData(REQUEST_CODE_API_SAVE_VEHICLE)
            }
            REQUEST_CODE_EDIT_VIN -> {
                vehicleToSave = Vehicle().apply {
                    vin = VinEditDialogFragment.getResult(intentData)
                }
                carProfileEditPresenter.onVinLoaded()
                syncData(REQUEST_CODE_API_SAVE_VEHICLE)
            }
            REQUEST_CODE_EDIT_ODOMETER -> {
                dialogHelper?.dismiss(EditTextDialogFragment.TAG)
                // A missing or empty entry saves nothing. Otherwise the text is read as a float
                // and tagged with the current distance unit. The number-only input type set for
                // this dialog keeps the text numeric.
                intentData?.getStringExtra(EditTextDialogFragment.RESULT_TEXT)?.run {
                    if (!isNullOrEmpty()) {
                        vehicleToSave = Vehicle().apply {
                            odometer = Odometer().apply {
                                value = toFloat()
                                distanceUnit = getDefaultScope().get<UnitConversionManager>().distanceUnit
                            }
                        }
                        syncData(REQUEST_CODE_API_SAVE_VEHICLE)
                        carProfileEditPresenter.onOdometerLoaded()
                    }
                }
            }
            // Reached for both buttons, because the guard above lets this request code through
            // even when the result is not OK. Only OK sends the delete; the reply goes to
            // DeleteVehicleCallback, whose success leads to onVehicleDeleted.
            REQUEST_CODE_REMOVE_CAR -> {
                if (resultCode == RESULT_OK) {
                    trackEvent(Event.HOME_SCREEN_REMOVE_CAR_REMOVE_TAPPED)
                    dialogHelper?.showProgress(R.string.car_profile_dialog_message_removing_car)
                    val vehicleId = selectedVehicle.vehicle.id
                    val call = getDefaultScope().get<MojioClient>().v2Api?.deleteVehicle(vehicleId)

                    call!!.enqueue(DeleteVehicleCallback(this).wrap({ _: Call<MessageResponse>, _: Response<MessageResponse> -> }))
                } else {
                    trackEvent(Event.HOME_SCREEN_REMOVE_CAR_CANCEL_TAPPED)
                }
            }
            REQUEST_CODE_CAMERA_PHOTO,
            REQUEST_CODE_PICK_IMAGE,
            REQUEST_CODE_PHOTO_EDIT -> {
                Toast.makeText(context, "to be implemented", Toast.LENGTH_SHORT).show()
            }
            REQUEST_CODE_MAX_MAP_LIMIT_REACHED -> {
                if (resultCode == RESULT_OK) {
                    syncData(REQUEST_ID_GET_VEICLES)
                }
            }
        }
    }

    private fun exit() {
        // Finishes the whole activity, not just this fragment.
        activity?.finish()
    }

    /**
     * With exactly one asset, the menu is switched to the remove-only one. The asset matching
     * vehicleId then becomes selectedVehicle, fills the presenter, takes its image URL from
     * VehiclesStorage, and triggers the VIN details request. When no asset matches, for example
     * after deletion, progress is dismissed and the activity finishes. assetDeviceMap must be
     * non-null for the !! operator.
     */
    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        if (!assetDeviceMap?.assets.isNullOrEmpty() && assetDeviceMap?.assets?.size == 1) {
            menuResourceId = R.menu.menu_car_remove
            activity?.invalidateOptionsMenu()
        }
        assetDeviceMap!!.getAsset(vehicleId)?.vehicle?.let {
            selectedVehicle = it
            carProfileEditPresenter.setVehicleData(it)
            val url = VehiclesStorage.getVehicle(vehicleId)?.vehicleImage?.url
            carProfileEditPresenter.setVehicleImage(url, selectedVehicle.decoration)
            syncData(REQUEST_CODE_API_GET_VEHICLE_VIN_DETAILS)
        } ?: let {
            dialogHelper?.dismissProgress()
            exit()
        }
    }

    override fun getBackTappedEvent(): Event = Event.HOME_SCREEN_EDIT_CAR_DEVICE_BACK_TAPPED

    private fun onSaveShowOnMapFailure(response: Response<String>) {
        // A 403 shows the plain network error. Any other code is reported together with the code
        // and logs the map-limit analytics event.
        if (response.code() == 403) {
            dialogHelper?.showNetworkError(true)
        } else {
            onSaveShowOnMapFailure(response.code())
        }
    }

    private fun onSaveShowOnMapFailure(errorCode: Int) {
        trackEvent(Event.HOME_SCREEN_SHOW_ON_MAP_ERROR_MAP_LIMIT_REACHED)
        dialogHelper?.showNetworkError(true, errorCode)
    }

    /**
     * Reads the primary user's VehiclesStorage document through the v1 API.
     * GetVehiclesStorageCallback continues to onGetVehicleStorageSuccess. The raw response is also
     * passed to replaceVehicleStorage in the room-helper coroutine scope.
     */
    private fun onGetAllVehiclesSuccess(vehicleList: List<Vehicle>, vehicleId: String) {
        trackEvent(Event.HOME_SCREEN_SHOW_ON_MAP_SUCCESS)
        val context = context ?: return
        val resource = Resource.USER
        val user = Preference.PRIMARY_USER.getValue(context)!!
        val key = VehiclesStorage.STORAGE_KEY
        getDefaultScope().get<MojioClient>().v1Api!!
                .getStorageValue(resource.path, user, key)
                .enqueue(GetVehiclesStorageCallback(this, vehicleList,
                        vehicleId).wrap(callback@{ _: Call<String>, response: Response<String> ->
                    getDefaultScope().get<CoroutineScope>(qualifier = ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER)
                            .launch {
                                replaceVehicleStorage(resource.path, user, key, response)
                            }
                }))
    }

    private fun onGetVehicleStorageSuccess(
            storage: VehiclesStorage?,
            vehicleList: List<Vehicle>,
            vehicleId: String
    ) {
        val context = context ?: return
        // When parsing produced no storage, the shared VehiclesStorage object is used and extended
        // instead.
        val container = storage ?: VehiclesStorage
        dialogHelper?.dismissProgress()
        // Adds an empty entry for vehicleId only if there is none, so an existing icon or colour
        // is kept. The container is then written back, and StorageUpdatedCallback handles the
        // reply.
        if (container.getVehicle(vehicleId) == null) {
            val storageVehicle = VehiclesStorage.Vehicle()
            storageVehicle.vehicleId = vehicleId
            container.addVehicle(storageVehicle)
        }

        val resource = Resource.USER.path
        val user = Preference.PRIMARY_USER.getValue(context)!!
        val key = VehiclesStorage.STORAGE_KEY
        val body = getDefaultScope().get<Gson>().toJson(container.container)
        getDefaultScope().get<MojioClient>().v1Api!!
                .updateStorage(resource, user, key, body)
                .enqueue(StorageUpdateDataPersistingCallback(context, key, StorageUpdatedCallback(this)).wrap(callback@{ _: Call<String?>, response: Response<String?> ->
                            getDefaultScope().get<CoroutineScope>(qualifier = ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER)
                                    .launch {
                                        replaceUserResourceValue(
                                                this@CarProfileFragment, user, key, response
                                        )
                                    }
                        }))
    }

    private fun onSaveVehicleStorageSuccess() {
        dialogHelper?.dismissProgress()
        syncData(REQUEST_ID_GET_VEICLES)
    }

    /**
     * Like the other nested callbacks, this one holds the fragment through a WeakReference, so a
     * pending call does not keep the fragment alive; once it is collected, the reply is ignored.
     * Progress is dismissed before the outcome is shown.
     */
    private class DeleteVehicleCallback(
            parent: CarProfileFragment
    ) : LoggingCallback<MessageResponse>(parent.context, parent.TAG) {

        private val parentRef = WeakReference(parent)

        override fun onCallbackResponse(call: Call<MessageResponse>, response: Response<MessageResponse>) {
            parentRef.get()?.let {
                it.dialogHelper?.dismissProgress()
                if (response.isSuccessful) {
                    it.onVehicleDeleted()
                } else {
                    it.dialogHelper?.showNetworkError(true)
                }
            }
        }

        override fun onCallbackFailure(call: Call<MessageResponse>, t: Throwable) {
            parentRef.get()?.dialogHelper?.dismissProgress()
            parentRef.get()?.dialogHelper?.showNetworkError(true)
        }
    }

    private class GetVehicleForDeletionCallback(
            parent: CarProfileFragment
    ) : LoggingCallback<Vehicle>(parent.context, parent.TAG) {

        private val parentRef = WeakReference(parent)

        /**
         * Only a successful fetch opens the removal dialog. An HTTP error shows a network error,
         * as a transport failure does.
         */
        override fun onCallbackResponse(call: Call<Vehicle>, response: Response<Vehicle>) {
            when {
                response.isSuccessful -> parentRef.get()?.onVehicleRefreshedForDeletion()
                else -> parentRef.get()?.dialogHelper?.showNetworkError(true)
            }
        }

        override fun onCallbackFailure(call: Call<Vehicle>, t: Throwable) {
            parentRef.get()?.dialogHelper?.showNetworkError(true)
        }
    }

    private class GetVehiclesAfterDeletionCallback(
            parent: CarProfileFragment
    ) : LoggingCallback<ListResponse<Vehicle>>(parent.context, parent.TAG) {

        private val parentRef = WeakReference(parent)

        /**
         * Any HTTP response, success or error, closes the screen.
         */
        override fun onCallbackResponse(call: Call<ListResponse<Vehicle>>, response: Response<ListResponse<Vehicle>>) {
            parentRef.get()?.onVehiclesRefreshedAfterDeletion()
        }

        override fun onCallbackFailure(call: Call<ListResponse<Vehicle>>, t: Throwable) {
            parentRef.get()?.dialogHelper?.showNetworkError(true)
        }
    }

    private class GetVehiclesStorageCallback(
            parent: CarProfileFragment,
            private val vehicleList: List<Vehicle>,
            private val vehicleId: String
    ) : LoggingCallback<String>(parent.context, parent.TAG) {

        private val parentRef = WeakReference(parent)

        /**
         * A 404 is treated like success, so a missing storage document still goes on to
         * onGetVehicleStorageSuccess. The body, null in that case, is parsed with the app's Gson.
         * Other error codes go to onSaveShowOnMapFailure.
         */
        override fun onCallbackResponse(call: Call<String>, response: Response<String>) {
            when {
                (response.isSuccessful || response.code() == 404) -> {
                    parentRef.get()?.onGetVehicleStorageSuccess(
                            VehiclesStorageUtils.fromStorage(response.body(),
                                    parentRef.get()?.context?.app?.getDefaultScope()?.get<Gson>()),
                            vehicleList, vehicleId)
                }
                else -> parentRef.get()?.onSaveShowOnMapFailure(response)

            }
        }

        override fun onCallbackFailure(call: Call<String>, t: Throwable) {
            parentRef.get()?.dialogHelper?.showNetworkError(true)
        }
    }

    private class StorageUpdatedCallback(
            parent: CarProfileFragment
    ) : LoggingCallback<String>(parent.context, parent.TAG) {

        private val parentRef = WeakReference(parent)

        /**
         * Success continues to onSaveVehicleStorageSuccess. An error goes to
         * onSaveShowOnMapFailure, which treats 403 on its own.
         */
        override fun onCallbackResponse(call: Call<String>, response: Response<String>) {
            parentRef.get()?.let {
                when {
                    response.isSuccessful -> it.onSaveVehicleStorageSuccess()
                    else -> it.onSaveShowOnMapFailure(response)
                }
            }
        }

        override fun onCallbackFailure(call: Call<String>, t: Throwable) {
            parentRef.get()?.dialogHelper?.showNetworkError(true)
        }
    }

    private class UpdateVehicleStorageCallback(
            parent: CarProfileFragment
    ) : LoggingCallback<String?>(parent.context, parent.TAG) {

        private val parentRef = WeakReference(parent)

        override fun onCallbackFailure(call: Call<String?>, t: Throwable) {
            parentRef.get()?.let { fragment ->
                fragment.dialogHelper?.dismissProgress()
                fragment.dialogHelper?.showNetworkError(true)
            }
        }

        /**
         * Progress is dismissed on every outcome. An error body is mapped to a model-state error,
         * and that error's string is shown, or error_unknown when no mapping exists.
         */
        override fun onCallbackResponse(call: Call<String?>, response: Response<String?>) {
            parentRef.get()?.let { fragment ->
                fragment.dialogHelper?.dismissProgress()
                if (!response.isSuccessful) {
                    val app = fragment
                            .context?.app
                    val error = ErrorUtils.getModelStateError(app?.getDefaultScope()?.get<Gson>(), response)
                    val resourceId = error?.resId ?: R.string.error_unknown
                    fragment.dialogHelper?.showErrorMessageDialog(R.string.dialog_network_error_title,
                            fragment.getString(resourceId), true)
                }
            }
        }
    }

    companion object {

        internal val TAG = "CarProfileFragment"

        private const val ARG_IS_SCROLL_TO_BOTTOM = "ARG_IS_SCROLL_TO_BOTTOM"

        private const val ARG_MOJIO_ID = "ARG_MOJIO_ID"
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"

        /**
         * The name field capitalizes sentences and the plate field capitalizes every character.
         * The odometer field has no decimal flag, so it accepts whole numbers only.
         */
        private const val INPUT_TYPE_NICKNAME = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        private const val INPUT_TYPE_ODOMETER = InputType.TYPE_CLASS_NUMBER
        private const val INPUT_TYPE_LICENSE_PLATE = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS

        /**
         * Request codes tag dialog results for onActivityResult; each branch there matches one of
         * them.
         */
        private const val REQUEST_CODE_PICK_IMAGE = 12
        private const val REQUEST_CODE_PHOTO_EDIT = 13
        private const val REQUEST_CODE_PIN_COLOR = 1
        private const val REQUEST_CODE_DATE_ADDED = 3
        private const val REQUEST_CODE_EDIT_LICENSE_PLATE = 4
        private const val REQUEST_CODE_EDIT_VIN = 5
        private const val REQUEST_CODE_EDIT_ODOMETER = 6
        private const val REQUEST_CODE_NEW_PHOTO = 7
        private const val REQUEST_CODE_MAX_MAP_LIMIT_REACHED = 8
        private const val REQUEST_CODE_REMOVE_CAR = 9
        private const val REQUEST_CODE_CAMERA_PERMISSION = 10
        private const val REQUEST_CODE_CAMERA_PHOTO = 11
        private const val REQUEST_CODE_EDIT_CAR_NAME = 14
        private const val REQUEST_CODE_UNSAVED_CHANGES = 15
        /**
         * These three values choose a branch in syncData rather than identifying a dialog.
         */
        private const val REQUEST_CODE_API_SAVE_VEHICLE = 17
        private const val REQUEST_CODE_API_VEHICLE_DELETED = 18
        private const val REQUEST_CODE_API_GET_VEHICLE_VIN_DETAILS = 19

        const val REQUEST_ID_SAVE_IMAGE = 3
        const val REQUEST_ID_UPDATE_VEHICLE = 4

        private const val TAG_DIALOG_NO_VIN = "TAG_DIALOG_NO_VIN"
        private const val TAG_DIALOG_UNSAVED_CHANGES = "TAG_DIALOG_UNSAVED_CHANGES"
        private const val TAG_ALERT_DIALOG_MAP_LIMIT = "TAG_ALERT_DIALOG_MAP_LIMIT"

        /**
         * The vehicle id and scroll flag are stored as arguments and read back in onCreateView.
         */
        fun newInstance(vehicleId: String, isScrollToBottom: Boolean = false) =
                CarProfileFragment().apply {
                    arguments = newArguments(vehicleId, isScrollToBottom)
                }

        /**
         * Builds the same bundle that newInstance attaches, for callers that need the arguments
         * without creating the fragment.
         */
        fun newArguments(vehicleId: String, isScrollToBottom: Boolean) =
                Bundle().apply {
                    putString(ARG_VEHICLE_ID, vehicleId)
                    putBoolean(ARG_IS_SCROLL_TO_BOTTOM, isScrollToBottom)
                }
    }
}
