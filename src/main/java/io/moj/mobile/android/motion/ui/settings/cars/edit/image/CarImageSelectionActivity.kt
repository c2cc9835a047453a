/*
 * Lets the user pick an image for one vehicle and saves that choice to remote user storage. A
 * loader delivers the asset-device map, and the first delivery only looks up the vehicle and reads
 * year, make and model from its VIN details. If all three are known, a lookup request runs behind
 * a progress dialog, and a non-empty result shows a picker or selection fragment. If any is
 * missing, or the lookup fails, a manual photo picker is shown instead. A chosen image is merged
 * into the shared VehiclesStorage container, which is serialized whole and uploaded; the response
 * is then written back locally and may end the activity.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit.image

import io.moj.motion.base.core.model.vehicles.VehicleSimpleDescription
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.loader.app.LoaderManager

import com.google.gson.Gson

import io.moj.java.sdk.Resource
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.data.callback.StorageUpdateDataPersistingCallback
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import io.moj.mobile.android.motion.ui.features.vehicles.photoPicker.CarPhotoPickerFragment
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.util.extension.getBoolean
import io.moj.mobile.android.motion.util.weak
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseActivity
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.ProgressDialogFragment
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.setupActionBar
import io.moj.motion.base.util.extension.wrap
import io.moj.motion.data.util.StorageV1Updater

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.android.ext.android.getDefaultScope

import retrofit2.Call
import retrofit2.Response

class CarImageSelectionActivity : BaseActivity(), AssetDeviceMapLoaderCallbacks.Listener,
    CarPhotoPickerFragment.OnVehicleSelectedListener {

    /**
     * Set only on the first loader delivery; updateVehicle reads icon and colour from it, so both
     * are stored as null while it is null.
     */
    private var decoratedVehicle: DecoratedVehicle? = null

    /**
     * Throws on first access if the extra is absent; intents built by newIntent always carry it.
     */
    private val vehicleId by lazy {
        intent.getStringExtra(EXTRA_VEHICLE_ID)!!
    }

    /**
     * Defaults to false when the extra is missing.
     */
    private val flowTriggered by lazy {
        intent.getBooleanExtra(EXTRA_FLOW_TRIGGERED, false)
    }

    override fun getFragment() = supportFragmentManager.findFragmentById(FRAGMENT_CONTAINER_RES_ID) as BaseFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.setupActionBar(this, true, null)
        // Results come back through onAssetDeviceMapLoaded, with this activity as the listener.
        LoaderManager.getInstance(this).initLoader(LOADER_ID_VEHICLE, Bundle.EMPTY, AssetDeviceMapLoaderCallbacks.newInstance(this, this))
    }

    /*
        AssetDeviceMapLoaderCallbacks.Listener
    */

    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {

        // Later deliveries of the map are ignored, so fragments are not added again when the data
        // reloads.
        if(isFirstLoad) {
            decoratedVehicle = assetDeviceMap?.getAsset(vehicleId)?.vehicle

            // Any null along the chain makes the value null, and that sends the flow to the manual
            // picker below.
            val year: String? = decoratedVehicle?.vehicle?.vinDetails?.year?.toString()
            val make: String? = decoratedVehicle?.vehicle?.vinDetails?.make
            val model: String? = decoratedVehicle?.vehicle?.vinDetails?.model

            // With a triggered flow and no saved image, an empty VehicleImage is uploaded as a
            // placeholder; finishAfterUpdate is false so the activity stays open, and
            // updateSuccess is false so no event is tracked.
            if(flowTriggered) {
                val savedVehicle = VehiclesStorage.getVehicle(vehicleId)
                if (savedVehicle?.vehicleImage == null) {
                    updateVehicle(VehiclesStorage.Vehicle.VehicleImage(), false, false)
                }
            }

            if (year == null || make == null || model == null) {
                onRequestVehicleModel()
            } else {
                // The dialog is tagged with the class simple name so onValidMakeModelYear,
                // onRequestVehicleModel and the error dialog can find and dismiss it.
                ProgressDialogFragment.newInstance(getString(R.string.loading), false).show(supportFragmentManager, ProgressDialogFragment::class.java.simpleName)

                // If sfApi is null, no request is made and no callback follows.
                getDefaultScope().get<MojioClient>().sfApi?.vehicles(year, model, make)?.enqueue(GetVehiclesCallback(this, year, make, model))
            }
        }
    }

    /**
     * The picker reports (make, year, model), while newInstance takes (year, make, model), so the
     * arguments are reordered here.
     */
    override fun onVehicleSelected(make: String, year: String, model: String) {
        addFragment(FRAGMENT_CONTAINER_RES_ID, CarImageSelectionFragment.newInstance(year, make, model, vehicleId), true, false)
    }

    private fun onValidMakeModelYear(make: String, model: String, year: String) {
        val fragment = supportFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.simpleName) as? ProgressDialogFragment
        fragment?.dismissAllowingStateLoss()

        // A boolean resource chooses between the photo picker in its validated mode (true) and the
        // image selection fragment.
        if(getBoolean(R.bool.vehicle_image_enabled)) {
            addFragment(FRAGMENT_CONTAINER_RES_ID, CarPhotoPickerFragment.newInstance(vehicleId, true), false, false)
        } else {
            addFragment(FRAGMENT_CONTAINER_RES_ID, CarImageSelectionFragment.newInstance(year, make, model, vehicleId), false, false)
        }
    }

    /**
     * Reached when VIN details are incomplete or the lookup gives no usable result; the picker
     * opens with false, unlike the validated path.
     */
    private fun onRequestVehicleModel() {
        val fragment = supportFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.simpleName) as? ProgressDialogFragment
        fragment?.dismissAllowingStateLoss()

        addFragment(FRAGMENT_CONTAINER_RES_ID, CarPhotoPickerFragment.newInstance(vehicleId, false), false, false)
    }

    fun onVehicleImageNotFound() {
        showErrorDialog(R.string.car_profile_error_unable_to_find_image_title, R.string.car_profile_error_unable_to_find_image_description)
    }

    /**
     * finishAfterUpdate is true here, so the activity closes once the storage upload responds;
     * updateSuccess only decides whether the success event is tracked.
     */
    fun onUpdateVehicle(make: String, year: String, model: String, imageUrl: String, imageHex: String, updateSuccess: Boolean) {
        updateVehicle(VehiclesStorage.Vehicle.VehicleImage(imageUrl, imageHex, year, model, make), true, updateSuccess)
    }

    private class GetVehiclesCallback(parent: CarImageSelectionActivity, private val year: String, private val make: String, private val model: String) : LoggingCallback<List<VehicleSimpleDescription>>(parent.baseContext, parent.TAG) {

        /**
         * Held weakly so a pending request does not keep the activity alive; if it is gone, the
         * result is dropped.
         */
        private val parent by weak(parent)

        override fun onCallbackFailure(call: Call<List<VehicleSimpleDescription>>, t: Throwable) {
            parent?.onFailure(t)
        }

        override fun onCallbackResponse(call: Call<List<VehicleSimpleDescription>>, response: Response<List<VehicleSimpleDescription>>) {

            if (response.isSuccessful) {
                val body = response.body()

                // Only a successful response with a non-empty list counts as valid. An empty list,
                // a null body or an HTTP error falls through to the manual picker.
                if(body is List<*> && body.isNotEmpty()) {
                    parent?.onValidMakeModelYear(make, model, year)
                    return
                }
            }

            parent?.onRequestVehicleModel()

        }
    }

    /**
     * Gets the stored vehicle or creates a new one with this id, overwrites icon, colour and
     * image, and then uploads the entire container.
     */
    private fun updateVehicle(vehicleImage: VehiclesStorage.Vehicle.VehicleImage, finishAfterUpdate: Boolean, updateSuccess: Boolean) {

        var vehicle = VehiclesStorage.getVehicle(vehicleId)

        if (vehicle == null) {
            vehicle = VehiclesStorage.Vehicle()
            vehicle.vehicleId = vehicleId
        }

        vehicle.icon = decoratedVehicle?.decoration?.model?.storageKey
        vehicle.color = decoratedVehicle?.decoration?.color?.key
        vehicle.vehicleImage = vehicleImage

        // Added before serialization so the JSON below includes this change.
        VehiclesStorage.addVehicle(vehicle)

        val resource = Resource.USER
        // Throws if no primary user id is stored.
        val id = Preference.PRIMARY_USER.getValue(this)!!
        val key = VehiclesStorage.STORAGE_KEY
        // The whole container is serialized, not just this vehicle, so the upload replaces every
        // vehicle stored under this key.
        val value = getDefaultScope().get<Gson>().toJson(VehiclesStorage.container)

        // The wrapping lambda receives the response and launches a coroutine on the qualified
        // scope that writes its body into local storage through StorageV1Updater.
        getDefaultScope().get<MojioClient>().v1Api!!.updateStorage(resource.path, id, key, value).enqueue(
            StorageUpdateDataPersistingCallback(
                this,
                key,
                OnGetVehicleStorageCallback(this, finishAfterUpdate, updateSuccess)
            ).wrap({ _, response ->
                getDefaultScope().get<CoroutineScope>(qualifier = ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER).launch {
                    val storageV1Updater: StorageV1Updater = getDefaultScope().get()
                    storageV1Updater.replaceResourceValue(resource.path, id, key, response.body())
                }

            })
        )
    }

    /**
     * Receives the two flags from updateVehicle and decides, once the upload answers, whether to
     * track the event and finish.
     */
    private class OnGetVehicleStorageCallback(parent: CarImageSelectionActivity, val finishAfterUpdate: Boolean, val updateSuccess: Boolean) : LoggingCallback<String>(parent.baseContext, parent.TAG) {

        private val parent by weak(parent)

        override fun onCallbackResponse(call: Call<String>, response: Response<String>) {
            if (updateSuccess) {
                parent?.trackEvent(Event.ONBOARDING_CARCOLORPICKER_SUCCESS)
            }

            if(finishAfterUpdate) {
                parent?.finish()
            }
        }

        /**
         * On failure the activity neither finishes nor tracks the success event; an error is shown
         * when the update was meant to finish the activity.
         */
        override fun onCallbackFailure(call: Call<String>, t: Throwable) {
            if (finishAfterUpdate) {
                parent?.onFailure(t)
            }
        }
    }

    /**
     * An IOException, such as a dropped connection, gets the network message; any other throwable
     * gets the server error message under the same title.
     */
    private fun onFailure(t: Throwable) {
        if (t is IOException) {
            showErrorDialog(R.string.dialog_network_error_title, R.string.dialog_network_error_message)
        } else {
            showErrorDialog(R.string.dialog_network_error_title, R.string.error_server_long)
        }
    }

    private fun showErrorDialog(title: Int, message: Int) {
        val dialog = AlertDialogFragment.newInstance(title, getString(message), getString(R.string.ok), null, null, true)
        // Pressing OK dismisses any progress dialog still showing and then acts as Back.
        dialog.setOnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                val progressDialog = supportFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.simpleName) as? ProgressDialogFragment
                progressDialog?.dismissAllowingStateLoss()
                onBackPressed()
            }
        }

        // The same tag is used for every error dialog, including network and image-not-found
        // errors.
        dialog.show(supportFragmentManager, TAG_DIALOG_NO_VIN)
    }

    companion object {

        private val FRAGMENT_CONTAINER_RES_ID = R.id.container_content

        private const val REQUEST_CODE_VEHICLE_MODEL = 0

        private const val TAG_DIALOG_NO_VIN = "TAG_DIALOG_NO_VIN"

        private const val LOADER_ID_VEHICLE = 1

        private const val EXTRA_VEHICLE_ID = "EXTRA_VEHICLE_ID"

        private const val EXTRA_FLOW_TRIGGERED = "EXTRA_FLOW_TRIGGERED"

        const val LAUNCH_MODE_ON_APP_START = 10

        private val TAG = CarImageSelectionActivity::class.java.simpleName

        /**
         * Both extras are always written; flowTriggered is false unless the caller asks otherwise.
         */
        fun newIntent(context: Context, vehicleId: String, flowTriggered: Boolean = false): Intent {
            val intent = Intent(context, CarImageSelectionActivity::class.java)
            intent.putExtra(EXTRA_VEHICLE_ID, vehicleId)
            intent.putExtra(EXTRA_FLOW_TRIGGERED, flowTriggered)
            return intent
        }
    }
}
