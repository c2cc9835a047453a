/*
 * Drives the geofence add/edit screen: it binds the name, sound, address, enable switch, apply-to
 * row, shape buttons and radius slider inside the given root view, and forwards user actions to an
 * OnSettingsChangedListener. It keeps a working copy of the geofence, changes it in place from the
 * slider and switch, and pushes it to a GeofenceEditMapPresenter, which it creates and whose
 * lifecycle calls it relays. The screen state decides whether the map is locked or editable, which
 * panels show, and how much map padding to apply. Slider positions map to meters on a two-segment
 * scale split at a mid radius. When a geofence has no description, a reverse geocode task fills in
 * the address and writes it back.
 */
package io.moj.mobile.android.motion.ui.settings.geofence

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.model.LatLng
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Geofence
import io.moj.mobile.android.motion.task.ReverseGeocoderAsyncTask
import io.moj.mobile.android.motion.ui.shared.NotificationSound
import io.moj.mobile.android.motion.ui.widget.Slider
import io.moj.mobile.android.motion.util.AssetDeviceUtils
import io.moj.mobile.android.motion.util.GeofenceUtils
import io.moj.mobile.android.motion.util.isPolygonal
import io.moj.mobile.android.motion.util.isRound
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.UnitConversionManager
import org.koin.android.ext.android.getDefaultScope

class GeofenceEditPresenter(
    val root: View,
    val fragmentManager: FragmentManager,
    val listener: OnSettingsChangedListener,
    mapInteractionListener: GeofenceEditMapPresenter.GeofenceMapInteractionListener,
    state: GeofenceAddEditFragment.StateGeofenceScreen,
    val isOnboarding: Boolean
) : View.OnClickListener, Slider.ValueDescriptionProvider, Slider.OnPositionChangeListener,
    GeofenceEditMapPresenter.GeofenceChangedListener, ReverseGeocoderAsyncTask.Listener {

    private val geofenceBottomInfoContainer: View = root.findViewById(R.id.container_geofence_bottom_info)
    private val geofenceModeContainer: View = root.findViewById(R.id.container_geofence_mode)
    private val sliderContainer: View = root.findViewById(R.id.container_slider)
    /**
     * Shows the formatted radius; it is set on user slider moves, on choosing round mode and when
     * a round geofence is loaded.
     */
    private val sliderTextView: TextView = sliderContainer.findViewById<View>(R.id.txt_slider_radius_distance) as TextView
    private val slider: Slider = sliderContainer.findViewById<View>(R.id.slider_radius) as Slider
    private val circularModeButton: View = geofenceModeContainer.findViewById(R.id.img_geofence_shape_round)
    private val sixPointModeButton: View = geofenceModeContainer.findViewById(R.id.img_geofence_shape_sixpoint)
    private val geofenceTooltipView: View = root.findViewById(R.id.container_geofence_tooltip)
    private val geofenceTooltipCloseBtn: View = root.findViewById(R.id.container_geofence_tooltip_close)

    private val geofenceNameTextView: TextView
    private val geofenceSoundTextView: TextView
    private val addressContainer: View = root.findViewById(R.id.container_geofence_address)
    private val searchIcon: ImageView = addressContainer.findViewById<View>(R.id.img_icon_search) as ImageView
    val geofenceAddressTextView: TextView = addressContainer.findViewById<View>(R.id.txt_geofence_address) as TextView
    private val geofenceSwitch: Switch
    private val assetNamesTextView: TextView

    /**
     * Working copy of the geofence being edited. updateGeofence replaces it with a new Geofence
     * built from its argument, while the slider, switch, asset list and geocoder change this
     * instance in place.
     */
    var geofence: Geofence = Geofence()
    private val mapPresenter: GeofenceEditMapPresenter
    var assets: List<Asset>? = null
    /**
     * True when the screen state does not activate map editing; shape-button taps are ignored and
     * the slider stays hidden while it is set.
     */
    private var isMapLocked: Boolean = false
    /**
     * Loaded from a stored preference so that a tooltip closed once stays hidden on later setState
     * calls and later screens.
     */
    private var isGeofenceTooltipClosed: Boolean = false
    private var screenState: GeofenceAddEditFragment.StateGeofenceScreen = GeofenceAddEditFragment.StateGeofenceScreen.DEFAULT_GEOFENCE_STATE

    /**
     * Read from root on every access, so it always matches the view's current context.
     */
    private val context: Context
        get() = root.context

    init {
        val enableContainer = geofenceBottomInfoContainer.findViewById<View>(R.id.enable_geofence_checkbox)
        val nameContainer = root.findViewById<View>(R.id.container_geofence_name)
        nameContainer.setOnClickListener(this)
        (nameContainer.findViewById<View>(R.id.txt_title) as TextView).setText(R.string.geofence_name_title)
        geofenceNameTextView = nameContainer.findViewById<View>(R.id.txt_subtitle) as TextView
        geofenceNameTextView.visibility = View.VISIBLE

        val soundContainer = root.findViewById<View>(R.id.container_geofence_sound)
        soundContainer.setOnClickListener(this)
        (soundContainer.findViewById<View>(R.id.txt_title) as TextView).setText(R.string.geofence_sound_title)
        geofenceSoundTextView = soundContainer.findViewById<View>(R.id.txt_subtitle) as TextView
        geofenceSoundTextView.visibility = View.VISIBLE
        geofenceSoundTextView.text = root.context.getString(R.string.settings_notifications_sound_default)
        addressContainer.setOnClickListener(this)
        geofenceAddressTextView.visibility = View.VISIBLE
        (enableContainer.findViewById<View>(R.id.txt_title) as TextView).text = root.context.getString(R.string.geofence_enable_geofence)
        geofenceSwitch = enableContainer.findViewById<View>(R.id.switch_geofence) as Switch
        geofenceSwitch.setOnClickListener(this)

        val applyToContainer = geofenceBottomInfoContainer.findViewById<View>(R.id.apply_to_layout)
        (applyToContainer.findViewById<View>(R.id.txt_title) as TextView).setText(R.string.geofence_apply_to)
        assetNamesTextView = applyToContainer.findViewById<View>(R.id.txt_subtitle) as TextView
        assetNamesTextView.visibility = View.VISIBLE
        assetNamesTextView.setText(R.string.devices_all)
        root.findViewById<View>(R.id.apply_to_layout).setOnClickListener(this)

        circularModeButton.setOnClickListener(this)
        sixPointModeButton.setOnClickListener(this)
        slider.valueDescriptionProvider = this
        slider.setOnPositionChangeListener(this)

        isGeofenceTooltipClosed = Preference.CREATE_GEOFENCE_TOOLTIP_CLOSED.getBooleanValue(context, false)
        geofenceTooltipCloseBtn.setOnClickListener(this)

        // The map presenter must exist before setState below, which calls clearMap,
        // allowMapGestures and setMapPaddings on it.
        val config = GeofenceEditMapConfiguration.Builder().build()
        val mapView = root.findViewById<View>(R.id.container_map)
        val mapOverflowView = root.findViewById<View>(R.id.container_map_overflow)
        mapPresenter = GeofenceEditMapPresenter(fragmentManager, mapView, mapOverflowView, config, this, mapInteractionListener)

        // Runs last because it needs mapPresenter and the tooltip flag loaded above.
        setState(state)

    }

    /**
     * These lifecycle methods only relay to the map presenter; the host has to call each one for
     * the map to follow the screen's lifecycle.
     */
    fun onResume() {
        mapPresenter.onResume()
    }

    fun onPause() {
        mapPresenter.onPause()
    }

    fun onStart() {
        mapPresenter.onStart()
    }

    fun onStop() {
        mapPresenter.onStop()
    }

    fun onLowMemory() {
        mapPresenter.onLowMemory()
    }

    fun onDestroyView() {
        mapPresenter.onDestroyView()
    }

    fun getMapPresenter(): GeofenceEditMapPresenter {
        return mapPresenter
    }

    //region OnClickListener implementation

    override fun onClick(v: View?) {
        // Each branch either edits the working geofence and the views directly or hands the action
        // to the listener.
        when (v?.id) {
            R.id.container_geofence_name -> listener.onNameChanged(geofence.name)
            R.id.container_geofence_address -> {
                val loc = mapPresenter.getCenter()
                // The location picker opens only when the map presenter reports a center;
                // otherwise the tap does nothing.
                if (loc != null) {
                    listener.onLocationPickerClicked(loc)
                }
            }
            R.id.switch_geofence -> {
                // The notification object is created on first use. The one switch sets onEnter and
                // onExit to the same value, which is why updateGeofence reads only onEnter back.
                if (geofence.notification == null) {
                    geofence.notification = Geofence.Notification()
                }
                geofence.notification?.onEnter = geofenceSwitch.isChecked
                geofence.notification?.onExit = geofenceSwitch.isChecked
                listener.onAlertChanged(geofenceSwitch.isChecked)
            }
            R.id.img_geofence_shape_round -> if (!isMapLocked) {
                Event.GEOFENCES_DRAW_GEOFENCE_CIRCLE_DRAW_TAPPED.track(context)
                sliderContainer.visibility = View.VISIBLE
                mapPresenter.setMode(GeofenceEditMapPresenter.GeofenceMode.ROUND)
                refreshSliderAndModeButtons()
                setCircularGeofenceMode()
                // If the geofence is already round, the slider is re-synced to its stored radius.
                // setSliderRadius does this without firing onPositionChanged.
                if (geofence.isRound()) {
                    val geofenceRadius = geofence.region?.radius
                    if (geofenceRadius != null) {
                        sliderTextView.text = getFormattedRadius(geofence.region?.radius!!)
                        setSliderRadius(geofence.region?.radius!!.toInt())
                    }
                }
            }
            R.id.img_geofence_shape_sixpoint -> if (!isMapLocked) {
                Event.GEOFENCES_DRAW_GEOFENCE_HEXAGON_DRAW_TAPPED.track(context)
                sliderContainer.visibility = View.GONE
                mapPresenter.setMode(GeofenceEditMapPresenter.GeofenceMode.SIX_POINT)
                refreshSliderAndModeButtons()
                setSixPointGeofenceMode()
            }
            R.id.apply_to_layout -> listener.onApplyToClicked()
            R.id.container_geofence_sound -> listener.onNotificationSoundClicked()
            R.id.container_geofence_tooltip_close -> {
                // Saved to preferences so the tooltip stays closed; the view fades out over the
                // platform's short animation time and becomes GONE only when the fade ends.
                isGeofenceTooltipClosed = true
                Preference.CREATE_GEOFENCE_TOOLTIP_CLOSED.setValue(context, true)
                geofenceTooltipView.animate()
                        .alpha(0f)
                        .setDuration(context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                        .withEndAction {
                            geofenceTooltipView.visibility = View.GONE
                        }
            }
        }
    }

    //endregion

    override fun getDescription(value: Int): String {
        // Text label for a slider position: the position is turned into meters and then formatted
        // in the user's distance unit.
        return getFormattedRadius(getValueFromSlider(context, value).toFloat())
    }

    //region Slider and GeofenceChangedListener implementation

    override fun onPositionChanged(view: Slider, fromUser: Boolean, oldPos: Float, newPos: Float, oldValue: Int, newValue: Int) {
        // Only user drags on a geofence that already has a radius change it. notify is true only
        // when the integer slider value actually changed, and the map redraws either way.
        if (geofence.region?.radius != null && fromUser) {
            val radius = getValueFromSlider(context, newValue).toFloat()
            GeofenceUtils.setRadius(geofence, radius)
            sliderTextView.text = getFormattedRadius(radius)
            val notify = newValue != oldValue
            mapPresenter.setGeofence(geofence, notify, true)
            listener.onGeofenceChanged()
        }

    }

    override fun onPositionSettled(view: Slider, newValue: Int) {
        // Notifies once more when a drag ends, so the listener also hears about the final value.
        listener.onGeofenceChanged()
    }

    override fun onGeofenceChanged() {
        listener.onGeofenceChanged()
    }

    //endregion


    fun updateGeofence(geofence: Geofence?) {
        // A null geofence leaves the screen and the working copy unchanged.
        if (geofence == null) {
            return
        }

        this.geofence = Geofence(geofence)

        geofenceSwitch.isChecked = this.geofence.notification?.onEnter ?: false

        if (geofence.isRound()) {
            val geofenceRadius = geofence.region?.radius
            if (geofenceRadius != null) {
                sliderTextView.text = getFormattedRadius(geofence.region?.radius!!)
                setSliderRadius(geofence.region?.radius!!.toInt())
            }
        }

        if (this.geofence.name != null) {
            geofenceNameTextView.text = this.geofence.name
        } else {
            geofenceNameTextView.text = context.getString(R.string.geofence_enter_name)
        }

        updateSelectedAssetNames()
        geofenceSoundTextView.text = context.getString(NotificationSound.fromKey(geofence.notification?.sound, NotificationSound.DEFAULT).nameResId)
        // A stored description is shown as is. Otherwise the address is resolved in the background
        // and arrives in onReverseGeocodeCompleted.
        if (geofence.description != null) {
            geofenceAddressTextView.text = geofence.description
        } else {
            reverseGeocodeGeofence(geofence)
        }
        refreshSliderAndModeButtons()
        mapPresenter.setGeofence(this.geofence)
    }

    //region ReverseGeocodeListener implementation

    override fun reverseGeocodeGeofence(geofence: Geofence) {
        // No task starts when no center can be computed for the geofence, and the address text
        // keeps its previous value.
        GeofenceUtils.getCenter(geofence)?.let { ReverseGeocoderAsyncTask(this, root.context, it).execute() }
    }

    override fun onReverseGeocodeCompleted(address: String?, latLng: LatLng?) {
        // A null result shows the unknown-location text but keeps description null, so loading
        // this geofence again starts a new geocode.
        geofenceAddressTextView.text = address ?: root.context.getString(R.string.unknown_location)
        geofence.description = address
    }

    //endregion

    //region UI setup and handler

    fun setState(newState: GeofenceAddEditFragment.StateGeofenceScreen) {
        screenState = newState

        // Clears the map before the new state's visibility and edit mode are applied.
        mapPresenter.clearMap()
        setVisibilityByBoolean(geofenceBottomInfoContainer, newState.screenUIConfig.detailViewVisibility)
        setVisibilityByBoolean(searchIcon, newState.screenUIConfig.searchIconVisibility)
        addressContainer.isClickable = newState.screenUIConfig.searchIconVisibility
        enableFullMapMode(newState.screenUIConfig.activateMapToEdit)

        // Posted so it runs after layout: the padding in refreshSliderAndModeButtons reads view
        // heights, which would be stale right after the visibility changes above.
        geofenceBottomInfoContainer.post {
            refreshSliderAndModeButtons()
        }
    }

    fun updateSelectedAssetNames() {
        // Geofences that are saved or already have asset ids list their own assets. A new geofence
        // without ids is described from the full asset list.
        val names: String = if (geofence.id != null || geofence.assetIds != null) {
            AssetDeviceUtils.getFormattedAssetNameString(context, geofence.assetIds?.toList(), assets)
        } else {
            AssetDeviceUtils.getFormattedAssetNameString(context, assets)
        }
        assetNamesTextView.text = names
    }

    fun updateAssets(assets: List<Asset>?) {
        if (assets == null) {
            return
        }
        this.assets = assets
        // A new geofence (no id) is assigned every loaded asset; an asset with a null id makes the
        // !! throw.
        if (geofence.id == null) {
            geofence.assetIds = assets.map { it.id!! }
        }
        updateSelectedAssetNames()
    }

    private fun refreshSliderAndModeButtons() {
        // The mode buttons container is hidden every time this runs, whatever the state.
        setVisibilityByBoolean(geofenceModeContainer, false)
        sliderContainer.visibility = if (!isMapLocked && geofence.isRound()) View.VISIBLE else View.GONE
        // Map padding equals the height of the bottom info panel and of the slider when each is
        // visible, and 0 otherwise.
        val bottomPaddingPx = if (geofenceBottomInfoContainer.visibility == View.VISIBLE) geofenceBottomInfoContainer.height.toFloat() else 0f
        val topPaddingPx = if (sliderContainer.visibility == View.VISIBLE) sliderContainer.height.toFloat() else 0f
        mapPresenter.setMapPaddings(0, bottomPaddingPx.toInt(), 0, topPaddingPx.toInt())

        // Highlights the shape button that matches the geofence; a geofence that is neither round
        // nor polygonal leaves both buttons as they are.
        if (geofence.isRound()) {
            setCircularGeofenceMode()
        } else if (geofence.isPolygonal()) {
            setSixPointGeofenceMode()
        }
   }

    private fun setSixPointGeofenceMode() {
        circularModeButton.isActivated = false
        sixPointModeButton.isActivated = true
    }

    private fun setCircularGeofenceMode() {
        circularModeButton.isActivated = true
        sixPointModeButton.isActivated = false
    }

    private fun enableFullMapMode(allowEdit: Boolean) {
        // Editing hides the info panel and enables map gestures. The tooltip shows only while
        // editing and only if it was never closed.
        isMapLocked = !allowEdit
        geofenceBottomInfoContainer.visibility = if (allowEdit) View.GONE else View.VISIBLE
        mapPresenter.allowMapGestures(allowEdit)
        geofenceTooltipView.visibility = if(allowEdit && !isGeofenceTooltipClosed) View.VISIBLE else View.GONE
    }

    private fun setVisibilityByBoolean(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    //endregion

    //region Slider utilities
    // These functions logically belong to the slider, but those other portions of the slider handling code are elsewhere.

    private fun getValueFromSlider(context: Context, input: Int): Int {
        val radiusMax: Float
        val radiusMin: Float
        val convertedInput: Float
        val max = context.resources.getInteger(R.integer.geofence_radius_scale).toFloat()
        // Position is the share of the slider scale, using float division. Example with scale 100,
        // min 50, mid 1000 and max 10000: input 25 gives 0.25, which doubles to 0.5 in the lower
        // half and returns 50 + 0.5 × 950 = 525. Input 75 gives 0.5 in the upper half and returns
        // 1000 + 0.5 × 9000 = 5500.
        val position = input / max

        if (position <= 0.5f) {
            // slider <= 50%, map metric/imperial minimum to 1/2 metric/imperial stopping point
            radiusMin = context.resources.getInteger(GeofenceUtils.getConfMinRadiusValue(Preference.MEASUREMENT_UNIT.getValue(context))).toFloat()
            radiusMax = context.resources.getInteger(R.integer.geofence_mid_radius_meters).toFloat()
            convertedInput = position * 2
        } else {
            // slider > 50%, map 1/2 metric/imperial stopping point to metric/imperial maximum
            radiusMin = context.resources.getInteger(R.integer.geofence_mid_radius_meters).toFloat()
            radiusMax = context.resources.getInteger(GeofenceUtils.getConfMaxRadiusValue(Preference.MEASUREMENT_UNIT.getValue(context))).toFloat()
            convertedInput = (position - 0.5f) * 2
        }
        return (convertedInput * (radiusMax - radiusMin) + radiusMin).toInt()
    }

    /**
     * Inverse of getValueFromSlider. Radii below the minimum clamp to 0 and radii above the
     * maximum clamp to the full scale. With the numbers above, 525 m gives 475 / 950 × 100 / 2 =
     * 25, and 5500 m gives 4500 / 9000 × 50 + 50 = 75. The added max / 2 uses integer division, so
     * an odd scale rounds it down.
     */
    private fun getValueToSlider(context: Context, meters: Int): Int {
        val max = context.resources.getInteger(R.integer.geofence_radius_scale)
        val metricImperialMin = context.resources.getInteger(GeofenceUtils.getConfMinRadiusValue(Preference.MEASUREMENT_UNIT.getValue(context)))
        val metricImperialStoppingPoint = context.resources.getInteger(R.integer.geofence_mid_radius_meters)
        val metricImperialMax = context.resources.getInteger(GeofenceUtils.getConfMaxRadiusValue(Preference.MEASUREMENT_UNIT.getValue(context)))
        val position: Int

        position = if (meters < metricImperialMin) {
            0
        } else if (meters <= metricImperialMax) {
            if (meters <= metricImperialStoppingPoint) {
                ((meters - metricImperialMin) / (metricImperialStoppingPoint - metricImperialMin).toFloat() * max / 2).toInt()
            } else {
                ((meters - metricImperialStoppingPoint) / (metricImperialMax - metricImperialStoppingPoint).toFloat() * max / 2 + max / 2).toInt()
            }
        } else {
            max
        }
        return position
    }

    private fun setSliderRadius(meters: Int) {
        val sliderValue = getValueToSlider(context, meters)
        // The listener is removed during the programmatic set so onPositionChanged does not run,
        // which would otherwise rewrite the radius and notify the listener.
        this.slider.setOnPositionChangeListener(null)
        this.slider.setValue(sliderValue, false)
        this.slider.setOnPositionChangeListener(this)
    }

    private fun getFormattedRadius(input: Float): String {
        val context = context
        // The UnitConversionManager comes from the application's Koin scope, so the application
        // context must be the App class.
        val unitConverter = (context.applicationContext as App).getDefaultScope().get<UnitConversionManager>()
        val metersToPreferredDistanceUnit = unitConverter.getConverter(DistanceUnit.METERS).convert(input)
        // Values in miles below 0.11 keep two decimals, and all other values keep one, so short
        // radii do not round to zero.
        val distanceUnitPrecision = if (unitConverter.distanceUnit === DistanceUnit.MILES)  if (metersToPreferredDistanceUnit < 0.11) 2 else 1 else 1
        val minValue = 5.0
        val formattedValue = ContentUtils.roundForSignificance(metersToPreferredDistanceUnit, 2, distanceUnitPrecision, minValue)
        return context.getString(R.string.geofence_radius_slider_format, formattedValue, ContentUtils.getLabel(context, unitConverter.distanceUnit))
    }

    //endregion

    interface OnSettingsChangedListener {
        fun onGeofenceChanged()
        fun onNameChanged(name: String?)
        fun onAlertChanged(enabled: Boolean)
        fun onLocationPickerClicked(centerLocation: LatLng)
        fun onApplyToClicked()
        fun onNotificationSoundClicked()
    }
}
