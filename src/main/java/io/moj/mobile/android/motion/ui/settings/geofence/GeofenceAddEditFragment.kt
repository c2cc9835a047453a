/*
 * Runs the add/edit geofence screen in two states held by screenState: a locked map above the
 * details form, or the map alone for placing the area. Assignments to screenState go through the
 * GeofenceScreenObserver delegate, which is given this fragment; invalidate applies a state to the
 * presenter and rebuilds the menu, whose one action reads OK while placing and Save otherwise. A
 * new geofence is built once, the first time the asset map arrives; an existing one comes from a
 * loader keyed by its id and is also taken only once. The name, location, vehicle and sound
 * dialogs report to onActivityResult, which edits the presenter's geofence in place. saveGeofence
 * sends the geofence to the server, stores it and updates the sound entry kept per geofence.
 */
package io.moj.mobile.android.motion.ui.settings.geofence

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import io.moj.java.sdk.Resource
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.DataPersistenceManager
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.SoundGeofenceStorageUpdateDataPersistingCallback
import io.moj.mobile.android.motion.data.helper.StorageHelper
import io.moj.mobile.android.motion.data.interactor.AssetDeviceInteractor
import io.moj.mobile.android.motion.data.loader.GeofenceLoaderCallback
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.Geofence
import io.moj.mobile.android.motion.data.model.SoundSetting
import io.moj.mobile.android.motion.data.model.Storage
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import io.moj.mobile.android.motion.ui.shared.AssetPickerFragment
import io.moj.mobile.android.motion.ui.shared.NotificationSound
import io.moj.mobile.android.motion.ui.shared.addressPicker.LocationPickerDialogFragment
import io.moj.mobile.android.motion.util.GeofenceUtils
import io.moj.mobile.android.motion.util.NotificationUtils
import io.moj.mobile.android.motion.util.extension.await
import io.moj.motion.base.core.EditTextDialogFragment
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.extension.wrap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.qbusict.cupboard.ProviderCompartment
import org.koin.android.ext.android.getDefaultScope

/**
 * Adds or edits one geofence. A new geofence starts on the map (place and size the area, then
 * continue); the details (name, alert, vehicles, sound) follow, and Save sends it to the server.
 * Tapping the locked map goes back to placing the area.
 */
class GeofenceAddEditFragment : GeofenceFragment(),
    GeofenceEditPresenter.OnSettingsChangedListener,
    GeofenceEditMapPresenter.GeofenceMapInteractionListener,
    GeofenceLoaderCallback.Listener {

    /**
     * What the screen shows: the details below a locked map, or the map alone to place the area.
     */
    enum class StateGeofenceScreen(val screenUIConfig: ScreenUIConfig) {
        /**
         * Details shown, search hidden, and the map locked against editing.
         */
        DEFAULT_GEOFENCE_STATE(ScreenUIConfig(detailViewVisibility = true, searchIconVisibility = false, activateMapToEdit = false)),
        /**
         * The reverse: details hidden, search shown, and the map open for moving and resizing the
         * area.
         */
        EDIT_MAP_GEOFENCE_STATE(ScreenUIConfig(detailViewVisibility = false, searchIconVisibility = true, activateMapToEdit = true))
    }

    /**
     * A data class, so the two configurations compare by their three flags.
     */
    data class ScreenUIConfig(
        val detailViewVisibility: Boolean,
        val searchIconVisibility: Boolean,
        val activateMapToEdit: Boolean
    )

    private var presenter: GeofenceEditPresenter? = null
    /**
     * Each assignment, including the first one in onCreateView, goes through the delegate rather
     * than being stored as a plain field.
     */
    private var screenState: StateGeofenceScreen by GeofenceScreenObserver(StateGeofenceScreen.DEFAULT_GEOFENCE_STATE, this)
    /**
     * Set once the presenter has received a geofence, either newly built or loaded. Later map
     * updates and loader deliveries then do not replace the user's edits.
     */
    private var geofenceLoaded = false
    /**
     * The latest asset map, kept so the vehicle picker can list the assets.
     */
    private var assetDeviceMap: AssetDeviceMap? = null

    /**
     * Null means add mode.
     */
    private val geofenceId: String? get() = arguments?.getString(ARG_GEOFENCE_ID)
    private val isOnboarding: Boolean get() = arguments?.getBoolean(ARG_IS_ONBOARDING) ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_geofence_edit, container, false)
        // Add mode opens on the map to place the area; edit mode opens on the details.
        val initialState = if (geofenceId == null) StateGeofenceScreen.EDIT_MAP_GEOFENCE_STATE else StateGeofenceScreen.DEFAULT_GEOFENCE_STATE
        presenter = GeofenceEditPresenter(view, childFragmentManager, this, this, initialState, isOnboarding)
        // Assigned only after the presenter is built, so that invalidate can pass the state on to
        // it.
        screenState = initialState
        setTitle(getString(R.string.geofence_title))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDefaultScope().get<AssetDeviceInteractor>().assetDeviceMapLive.observe(viewLifecycleOwner) { map ->
            map ?: return@observe
            assetDeviceMap = map
            // The new geofence goes in first: updateAssets gives the geofence it holds all the
            // cars, so the cars the form shows are the ones saved.
            if (geofenceId == null && !geofenceLoaded) {
                geofenceLoaded = true
                // Centred on the vehicle selected in preferences. If that asset or its location is
                // missing, fromLocation receives null coordinates.
                presenter?.updateGeofence(newGeofence(map.getAsset(Preference.SELECTED_ASSET.getValue(requireContext()))?.location))
            }
            // Runs on every map update, in both add and edit mode.
            presenter?.updateAssets(map.assets)
        }
        geofenceId?.let {
            // Only in edit mode. initLoader reuses an existing loader with the same id, and its
            // results arrive in onGeofenceLoaded.
            LoaderManager.getInstance(this).initLoader(LOADER_GEOFENCE, GeofenceLoaderCallback.newArguments(it),
                GeofenceLoaderCallback.newInstance(requireContext(), this))
        }
    }

    /**
     * The default radius comes from an integer resource chosen by the measurement unit. The new
     * geofence starts with both enter and exit alerts on.
     */
    private fun newGeofence(location: io.moj.motion.base.core.model.Location?): Geofence {
        val unit = Preference.MEASUREMENT_UNIT.getValue(requireContext())
        val radius = resources.getInteger(GeofenceUtils.getConfDefaultRadiusValue(unit)).toFloat()
        return GeofenceUtils.fromLocation(location?.lat?.toFloat(), location?.lng?.toFloat(), radius).also {
            it.notification = Geofence.Notification().apply {
                onEnter = true
                onExit = true
            }
        }
    }

    /**
     * A null result, or any delivery after the first geofence, is ignored, so a reload does not
     * overwrite edits in progress.
     */
    override fun onGeofenceLoaded(geofence: Geofence?) {
        if (geofence != null && !geofenceLoaded) {
            geofenceLoaded = true
            presenter?.updateGeofence(geofence)
        }
    }

    /**
     * This and the following lifecycle callbacks are forwarded one-to-one to the presenter.
     */
    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter?.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        presenter?.onLowMemory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is told first and then released, so later results find it null.
        presenter?.onDestroyView()
        presenter = null
    }

    /** Called by the screen observer on every state change. */
    fun invalidate(state: StateGeofenceScreen) {
        // The menu is rebuilt because its action title depends on the state.
        presenter?.setState(state)
        activity?.invalidateOptionsMenu()
    }

    override fun onBackPressed(): Boolean {
        // Back leaves map placing only for an existing geofence that has loaded. In add mode, back
        // leaves the screen as usual even while the area is being placed.
        if (screenState == StateGeofenceScreen.EDIT_MAP_GEOFENCE_STATE && geofenceLoaded && geofenceId != null) {
            screenState = StateGeofenceScreen.DEFAULT_GEOFENCE_STATE
            return true
        }
        return super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Example: while placing, the action reads OK; on the details it reads Save.
        val title = if (screenState.screenUIConfig.activateMapToEdit) R.string.ok else R.string.save
        menu.add(Menu.NONE, MENU_DONE, Menu.NONE, title).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != MENU_DONE) return super.onOptionsItemSelected(item)
        // OK only returns to the details; Save sends the geofence to the server.
        if (screenState.screenUIConfig.activateMapToEdit) {
            screenState = StateGeofenceScreen.DEFAULT_GEOFENCE_STATE
        } else {
            saveGeofence()
        }
        return true
    }

    override fun onLockedMapClicked() {
        screenState = StateGeofenceScreen.EDIT_MAP_GEOFENCE_STATE
    }

    /** The area was moved or resized on the map: the Save/OK action is refreshed for it. */
    override fun onGeofenceChanged() {
        activity?.invalidateOptionsMenu()
    }

    /**
     * Turning the alert on or off needs nothing from the fragment.
     */
    override fun onAlertChanged(enabled: Boolean) {}

    /**
     * saveGeofence also calls this when the name is blank, so the same dialog acts as the prompt
     * for a missing name.
     */
    override fun onNameChanged(name: String?) {
        EditTextDialogFragment.Builder(requireContext())
            .title(R.string.geofence_name_title)
            .text(name.orEmpty())
            .positiveButton(R.string.save)
            .negativeButton(R.string.cancel)
            .autoDismiss(true)
            .inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
            .target(this, REQUEST_CODE_NAME)
            .show(parentFragmentManager, EditTextDialogFragment.TAG)
    }

    /**
     * The picker opens centred on the given point and returns its result under
     * REQUEST_CODE_LOCATION.
     */
    override fun onLocationPickerClicked(centerLocation: LatLng) {
        LocationPickerDialogFragment.newInstance(
            userLocation = null,
            centerLocation = centerLocation,
            vehicleId = null,
            showGasStationOptions = false
        ).also {
            it.setTargetFragment(this, REQUEST_CODE_LOCATION)
            it.show(parentFragmentManager, LocationPickerDialogFragment::class.java.simpleName)
        }
    }

    override fun onApplyToClicked() {
        val geofence = presenter?.geofence ?: return
        // The geofence's current vehicle ids are preselected, and the list is empty when it has
        // none.
        AssetPickerFragment.newInstance(getString(R.string.geofence_apply_to), null, geofence.assetIds.orEmpty()).also {
            it.setAssets(assetDeviceMap?.assets, assetDeviceMap)
            it.setTargetFragment(this, REQUEST_CODE_ASSETS)
            it.show(parentFragmentManager, AssetPickerFragment.TAG)
        }
    }

    override fun onNotificationSoundClicked() {
        val geofence = presenter?.geofence ?: return
        // A missing or unknown sound key falls back to DEFAULT.
        GeofenceNotificationSoundFragment.newInstance(geofence.id, NotificationSound.fromKey(geofence.notification?.sound, NotificationSound.DEFAULT)).also {
            it.setTargetFragment(this, REQUEST_CODE_SOUND)
            it.show(parentFragmentManager, GeofenceNotificationSoundFragment::class.java.simpleName)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are dropped once the view is gone, and cancelled dialogs change nothing.
        val presenter = presenter ?: return
        if (resultCode != Activity.RESULT_OK) return
        // This is the presenter's own object. It is changed in place and passed back through
        // updateGeofence so the presenter redraws it.
        val geofence = presenter.geofence
        when (requestCode) {
            REQUEST_CODE_NAME -> {
                // The name becomes null if the result has no text.
                geofence.name = data?.getStringExtra(EditTextDialogFragment.RESULT_TEXT)?.trim()
                presenter.updateGeofence(geofence)
            }
            REQUEST_CODE_LOCATION -> LocationPickerDialogFragment.getLocationFromResultBundle(data)?.let { location ->
                presenter.getMapPresenter().moveGeofenceToNewLocation(location, true)
                geofence.description = LocationPickerDialogFragment.getAddressFromResultBundle(data)
                presenter.updateGeofence(geofence)
            }
            REQUEST_CODE_ASSETS -> AssetPickerFragment.getSelectedAssets(data)?.let {
                geofence.assetIds = it
                // A vehicle change needs only the listed names refreshed, not a full update.
                presenter.updateSelectedAssetNames()
            }
            REQUEST_CODE_SOUND -> GeofenceNotificationSoundFragment.getSoundFromResult(data)?.let {
                // The notification is created if missing, so the sound always has a place to be
                // stored.
                if (geofence.notification == null) geofence.notification = Geofence.Notification()
                geofence.notification?.sound = it.key
                presenter.updateGeofence(geofence)
            }
        }
    }

    /** Creates or updates the geofence on the server, stores it and shows the list. */
    private fun saveGeofence() {
        val geofence = presenter?.geofence ?: return
        // A blank name opens the name dialog, and no request is sent.
        if (geofence.name.isNullOrBlank()) {
            onNameChanged(geofence.name)
            return
        }
        // The clients are resolved before the coroutine starts.
        val v2Api = getDefaultScope().get<MojioClient>().v2Api!!
        val body = GeofenceUtils.toMojioGeofence(geofence)
        val gson = getDefaultScope().get<Gson>()
        dialogHelper?.showProgress(R.string.loading)
        lifecycleScope.launch {
            try {
                // A geofence with an id already exists on the server and is updated; one without
                // an id is created. The id the server returns is kept, and if it returns none the
                // old id stays.
                val saved = geofence.id?.let { v2Api.updateGeofence(it, body).await() } ?: v2Api.createGeofence(body).await()
                geofence.id = saved.id ?: geofence.id
                // Written locally before the sound entry is touched.
                DataPersistenceManager(requireContext()).write(geofence)
                // The sounds are kept in the user's storage, one entry a geofence; the loaders put
                // this geofence's entry back on it when it is listed or reopened.
                val userId = Preference.PRIMARY_USER.getValue(requireContext())!!
                val key = StorageHelper.KEY_MOTION_SOUND_GEOFENCES
                // The current sound map is read from the stored Storage entry; a missing entry
                // parses from an empty string.
                val stored = getDefaultScope().get<ProviderCompartment>().get(ContentUri.forEntityItem(Storage::class.java, key), Storage::class.java)
                val sounds = NotificationUtils.getGeofenceSoundMap(gson, stored?.value.orEmpty())
                val sound = NotificationSound.fromKey(geofence.notification?.sound, NotificationSound.DEFAULT)
                // The entry is keyed by the id the save just settled. useDefault is true only when
                // the sound is DEFAULT.
                sounds[geofence.id!!] = SoundSetting().apply { useDefault = sound == NotificationSound.DEFAULT; notificationSound = sound }
                // The whole map is sent back as JSON and replaces the stored value.
                // replaceUserValue runs in the Room helper scope, so it is not cancelled along
                // with this fragment.
                getDefaultScope().get<MojioClient>().v1Api!!.updateStorage(Resource.USER.path, userId, key, gson.toJson(sounds))
                    .await(callbackToWrap = SoundGeofenceStorageUpdateDataPersistingCallback(requireContext(), key, null).wrap({ _, response ->
                        getDefaultScope().get<CoroutineScope>(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER).launch { replaceUserValue(userId, key, response) }
                    }))
                // Dismissed only after the save and the sound update have both finished.
                dialogHelper?.dismissProgress()
                // The list follows every save, the first one (from the intro or the Home card)
                // too: the activity chose its screen once, so the intro beneath would stay.
                parentFragmentManager.popBackStack()
                geofenceActivity?.launchGeofenceList()
            } catch (e: Exception) {
                // A failure in any step ends here, including a failure in the sound update after
                // the geofence was already saved and stored.
                dialogHelper?.dismissProgress()
                dialogHelper?.showNetworkError(true)
            }
        }
    }

    companion object {
        private const val ARG_GEOFENCE_ID = "ARG_GEOFENCE_ID"
        private const val ARG_IS_ONBOARDING = "ARG_IS_ONBOARDING"
        private const val LOADER_GEOFENCE = 1
        /**
         * The menu id shares the value 1 with the loader and request codes, which belong to
         * separate sets of ids.
         */
        private const val MENU_DONE = 1
        /**
         * The four request codes tell the dialog results apart in onActivityResult.
         */
        private const val REQUEST_CODE_NAME = 1
        private const val REQUEST_CODE_LOCATION = 2
        private const val REQUEST_CODE_ASSETS = 3
        private const val REQUEST_CODE_SOUND = 4

        /**
         * Without a geofence id the screen starts in add mode, on the map.
         */
        fun newInstanceForAddGeofence(isOnboarding: Boolean): GeofenceAddEditFragment = GeofenceAddEditFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_IS_ONBOARDING, isOnboarding) }
        }

        /**
         * The id drives the loader and opens the screen on the details.
         */
        fun newInstanceForEditGeofence(geofenceId: String): GeofenceAddEditFragment = GeofenceAddEditFragment().apply {
            arguments = Bundle().apply { putString(ARG_GEOFENCE_ID, geofenceId) }
        }
    }
}
