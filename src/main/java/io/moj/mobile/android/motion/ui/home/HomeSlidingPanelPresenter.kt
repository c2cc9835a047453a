/*
 * Drives the home screen's sliding bottom panel for the selected asset: vehicle name, subtitle or
 * location, offline mark, last-updated time and signal icon, and it hosts an overview fragment in
 * the pager container. New data enters through setSelectedAsset or updateData, which store the
 * asset and device and forward the ids to the overview screen. Every subtitle refresh ends by
 * invoking descriptionPanelRefresher, which holds this presenter as its SlidingRefresherCallback;
 * updateSlidingPanel reruns the refresh. When no address string is known, a reverse geocode task
 * is started, and its result comes back through onReverseGeocodeCompleted as the subtitle.
 * Subclasses fill in hooks such as setStatusLevelIcon, refreshVehicleImage and onSVLStateChanged.
 */
package io.moj.mobile.android.motion.ui.home

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.maps.model.LatLng

import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Trip
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.enums.UnnamedRoadTranslation
import io.moj.java.sdk.model.values.CellularRadio
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.task.ReverseGeocoderAsyncTask
import io.moj.mobile.android.motion.ui.features.common.overview.OverviewFragment
import io.moj.mobile.android.motion.ui.features.common.overview.OverviewScreen
import io.moj.mobile.android.motion.util.AssetDeviceUtils
import io.moj.mobile.android.motion.util.LocationUtils
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.getBrandedDashboardAddress
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.core.model.vehicles.VehicleState

open class HomeSlidingPanelPresenter constructor(
    root: View,
    protected val listener: OnSlidingPanelEventListener
) : ViewPager.OnPageChangeListener, SlidingRefresherCallback,
    ReverseGeocoderAsyncTask.Listener {
    /**
     * Every assignment calls showOverview, but the fragment is added only for the first non-null
     * asset. Callers assign asset before device, so a newly added overview gets the previously
     * stored device id; the onAssetChanged call that follows passes the new one.
     */
    protected var asset: Asset? = null
        set(value) {
            field = value
            showOverview()
        }
    protected var device: Device? = null
    protected val context: Context = root.context

    private val titleTextView: TextView = root.findViewById(R.id.txt_title)
    protected val titleOfflineTextView: TextView = root.findViewById(R.id.txt_title_offline_mark)
    protected val lastUpdatedTextView: TextView = root.findViewById(R.id.txt_title_last_updated)
    protected val subtitleTextView: TextView = root.findViewById(R.id.txt_subtitle)
    protected val signalStrengthImageView: ImageView = root.findViewById(R.id.signal_strength_icon)
    protected val signalStrengthBackgroundImageView: ImageView = root.findViewById(R.id.signal_strength_backgr_icon)
    protected val locationLayout: View = root.findViewById(R.id.location_layout)
    protected val vehicleStatusLayout: View = root.findViewById(R.id.vehicle_status)
    private val pagerContentContainer = root.findViewById<View>(R.id.container_pager_content)
    /**
     * The refresher is given this presenter as its callback, so invoking it can lead back to
     * updateSlidingPanel.
     */
    protected val descriptionPanelRefresher = SlidingPanelRefresher(this)
    /**
     * This flag is never reset, so each presenter instance adds the overview fragment at most
     * once.
     */
    private var overviewShown = false

    /**
     * The fragment is looked up by tag on every access. It is null when there is no fragment
     * manager, when the fragment is not an OverviewScreen, or when the asynchronous add
     * transaction has not run yet. Each overview call is then skipped.
     */
    private val overviewScreen: OverviewScreen? get() = listener.fragmentManager()?.findFragmentByTag(OverviewFragment.TAG) as? OverviewScreen

    /**
     * The subtitle text depends on the current trip, so a new trip re-renders it when an asset is
     * present.
     */
    var currentTrip: Trip? = null
        set(value) {
            field = value
            this.asset?.let { setSubtitle(it) }
        }

    open fun onSVLStateChanged(isVehicleStolen: Boolean) {

    }

    /**
     * Only stores the selection and notifies the overview; title and icons are not refreshed here.
     * A non-null asset with a null id throws on the !!.
     */
    fun setSelectedAsset(asset: Asset?, device: Device?) {
        this.asset = asset
        this.device = device
        if (asset != null) {
            overviewScreen?.onAssetChanged(asset.id!!, device?.id)
        }
    }

    open fun refreshVehicleImage() {
        // to display/refresh the default vehicle image
    }

    /**
     * Unlike setSelectedAsset, a null asset or asset id returns silently and keeps the previous
     * state.
     */
    fun updateData(asset: Asset?, device: Device?) {
        asset ?: return
        val currentAssetId = asset.id ?: return

        // if there was a new asset/device set the assets and device and tell the overview fragment to update
        this.asset = asset
        this.device = device
        overviewScreen?.onAssetChanged(currentAssetId, device?.id)

        setTitle(asset)
        setSubtitle(asset)
        setStatusLevelIcon(asset)
        setSignalStrengthLevelIcon(device?.mojio, asset.vehicle?.vehicle)
    }

    fun onTripCompleted(vehicleId: String) {
        overviewScreen?.onTripCompleted(vehicleId)
    }

    fun onStop() {
        descriptionPanelRefresher.resetCallbacks()
    }

    /**
     * Null is ignored, and equal text is not reassigned, so repeated refreshes do not reset the
     * TextView.
     */
    fun setSubtitle(subtitleStr: String?) {
        if (subtitleStr != null) {
            if(subtitleTextView.text.toString() != subtitleStr) {
                subtitleTextView.text = subtitleStr
            }
        }
    }

    /**
     * When the vehicle is unplugged or no subtitle text is produced, the previous subtitle stays.
     * Later steps use asset.vehicle!!, which throws for an asset without a vehicle.
     */
    open fun setSubtitle(asset: Asset?) {
        if (asset == null) {
            // If we don't have an asset bail out here because we can't set the sub title.
            return
        }

        val subtitle: String? = AssetDeviceUtils.getSubtitleText(context, asset, device, currentTrip)
        if (!VehicleUtils.isAssetVehicleUnplugged(asset) && subtitle != null) {
            setSubtitle(subtitle)
        }

        val state = VehicleState.fromVehicle(asset.vehicle?.vehicle)
        // The offline mark needs both a stale vehicle and an OFFLINE or DRIVING_BUT_OFFLINE state.
        // A stale vehicle that is parked hides it.
        if (VehicleUtils.isStaleOffline(context, asset.vehicle!!.vehicle) &&
            (state == VehicleState.OFFLINE || state == VehicleState.DRIVING_BUT_OFFLINE)) {
            titleOfflineTextView.visibility = View.VISIBLE
            titleOfflineTextView.setText(R.string.vehicle_state_offline_with_divider)
        } else {
            titleOfflineTextView.visibility = View.GONE
        }

        // A missing contact time is passed on as 0L rather than hiding the label.
        val lastContactTime = asset.vehicle?.vehicle?.lastContactTime ?: 0L
        lastUpdatedTextView.text = context.getString(R.string.home_bottom_last_updated,
            TimeUtils.getRelativeTimeSpanString(context, lastContactTime))

        // This runs after all fields are updated, and it is the step that can schedule the next
        // callback.
        descriptionPanelRefresher.invoke()
    }

    override fun updateSlidingPanel() = setSubtitle(asset)

    /**
     * A null address shows the unknown-location text; the coordinates are not used.
     */
    override fun onReverseGeocodeCompleted(address: String?, latLng: LatLng?) {
        if (address != null) {
            setSubtitle(address)
        } else {
            setSubtitle(context.getString(R.string.unknown_location))
        }
    }

    private fun setTitle(asset: Asset?) {
        if (asset == null) {
            // if there is no asset there is no title to set.
            return
        }
        titleTextView.text = VehicleUtils.normalizeVehicleName(context, asset.vehicle?.vehicle)
    }

    /**
     * The icon is shown only in the syncing, driving, parked or stolen states, while its
     * background is always shown. The accent tint applies when syncing, or when one of the other
     * three states holds and the signal is neither NO_CONNECTION nor UNKNOWN. For example, parked
     * with GOOD gives an accent tint, and parked with UNKNOWN gives a transparent filter.
     */
    protected open fun setSignalStrengthLevelIcon(mojio: Mojio?, vehicle: Vehicle?) {
        val isSyncing = VehicleUtils.isSyncingState(vehicle)
        val isDriving = VehicleUtils.isDrivingState(vehicle)
        val isParked = VehicleUtils.isParkedState(vehicle)
        val isStolen = VehicleUtils.isStolenState(vehicle)

        val signalStatus = AssetDeviceUtils.getSignalStatus(mojio)
        if (isSyncing || isDriving || isParked || isStolen) {
            signalStrengthImageView.setImageResource(getImageFromSignalStrength(signalStatus, isSyncing))
            signalStrengthImageView.visibility = View.VISIBLE
        } else {
            signalStrengthImageView.visibility = View.GONE
        }

        signalStrengthBackgroundImageView.visibility = View.VISIBLE

        // This is the color of the icon that is not for the icon background
        var color = Color.TRANSPARENT
        if (isSyncing) {
            color = context.resolveColorAttr(R.attr.accentOneColor)
        } else if (signalStatus != CellularRadio.SignalStatus.NO_CONNECTION &&
            signalStatus != CellularRadio.SignalStatus.UNKNOWN &&
            (isDriving || isParked || isStolen) &&
            signalStatus != CellularRadio.SignalStatus.NO_CONNECTION) {

            color = context.resolveColorAttr(R.attr.accentOneColor)
        }

        signalStrengthImageView.setColorFilter(color)
    }

    /**
     * NO_CONNECTION and UNKNOWN show the syncing drawable only while syncing. Any status not
     * listed falls back to the no-connection drawable.
     */
    private fun getImageFromSignalStrength(signalStatus: CellularRadio.SignalStatus, isSyncing: Boolean): Int {
        return when (signalStatus) {
            CellularRadio.SignalStatus.MODERATE -> R.drawable.ic_signal_strength_moderate
            CellularRadio.SignalStatus.GOOD -> R.drawable.ic_signal_strength_good
            CellularRadio.SignalStatus.FULL -> R.drawable.ic_signal_strength_full
            CellularRadio.SignalStatus.NO_CONNECTION, CellularRadio.SignalStatus.UNKNOWN -> {
                if (isSyncing) {
                    R.drawable.ic_signal_strength_syncing
                } else {
                    R.drawable.ic_signal_strength_no_connection
                }
            }
            else -> R.drawable.ic_signal_strength_no_connection
        }
    }

    protected open fun setStatusLevelIcon(asset: Asset?) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    /**
     * For any panel state other than 1, this refreshes the subtitle and status icon.
     */
    protected fun showBackground(panelState: Int) {
        // panel state 1 needs no refresh
        if (panelState == 1) return

        setSubtitle(asset)
        setStatusLevelIcon(asset)
    }


    private fun showOverview() {
        if (overviewShown || asset == null) {
            return
        }

        overviewShown = true

        addFragment(OverviewFragment.newInstance(asset?.id!!, device?.id), OverviewFragment.TAG)
    }

    /**
     * The container is made visible before the transaction, even when the fragment manager is null
     * and nothing is added. commitAllowingStateLoss lets the replace go ahead after state has been
     * saved.
     */
    private fun addFragment(fragment: Fragment, tag: String = fragment.javaClass.simpleName) {

        pagerContentContainer.visibility = View.VISIBLE

        listener.fragmentManager()
            ?.beginTransaction()
            ?.replace(R.id.container_pager_content, fragment, tag)
            ?.commitAllowingStateLoss()
    }

    fun getLocationSubtitleFromCurrentVehicleAndTrip(): String? {
        return getLocationSubtitleFromTrip(asset?.vehicle, currentTrip)
    }

    /**
     * DRIVING uses the trip start address only when the vehicle reports a current trip, but the
     * address is read from the currentTrip argument. If that argument lacks an address, the
     * vehicle location is reverse geocoded. Other states use the vehicle address with unnamed
     * roads localized. A null result means a geocode is pending.
     */
    protected fun getLocationSubtitleFromTrip(vehicle: DecoratedVehicle?, currentTrip: Trip?): String? {
        var locationSubtitle: String? = null
        val vehicleState = VehicleState.fromVehicle(vehicle?.vehicle)

        locationSubtitle = when (vehicleState) {
            VehicleState.DRIVING -> {
                if (vehicle?.vehicle?.currentTrip != null) {
                    orReverseGeocode(tripStartAddressString(currentTrip), vehicle)
                } else {
                    orReverseGeocode(vehicleAddressString(vehicle, false), vehicle)
                }
            }
            else -> {
                orReverseGeocode(vehicleAddressString(vehicle, true), vehicle)
            }
        }

        return locationSubtitle
    }

    private fun tripStartAddressString(trip: Trip?) =
        trip
            ?.startLocation
            ?.address
            ?.getBrandedDashboardAddress(context)
            ?.let { context.getString(R.string.vehicle_start_trip_location, it) }

    /**
     * With replaceUnnamed, the raw address is returned with unnamed roads localized. Without it,
     * the address is wrapped in the start-trip-location format.
     */
    private fun vehicleAddressString(vehicle: DecoratedVehicle?, replaceUnnamed: Boolean) =
        vehicle
            ?.vehicle
            ?.location
            ?.let { it }
            ?.address
            ?.getBrandedDashboardAddress(context)
            ?.let { replacableLocationText ->
                if (replaceUnnamed) {
                    UnnamedRoadTranslation.replaceAnyUnnamedRoadWithLocalizedString(replacableLocationText)
                } else {
                    context.getString(R.string.vehicle_start_trip_location, replacableLocationText)
                }
            }

    /**
     * A null string starts an asynchronous geocode and still returns null. The address arrives
     * later through onReverseGeocodeCompleted.
     */
    private fun orReverseGeocode(found: String?, vehicle: DecoratedVehicle?) = found ?: run {
        reverseGeocodeVehicleLocation(vehicle)
        null
    }

    /**
     * A vehicle without a location yields a null LatLng for the task.
     */
    private fun reverseGeocodeVehicleLocation(vehicle: DecoratedVehicle?) {
         ReverseGeocoderAsyncTask(this,
                    context,
                    LocationUtils.fromMojioLocation(vehicle?.vehicle?.location)?.toLatLng()).execute()
    }

    fun onPanelExpanded() {
        overviewScreen?.onPanelExpanded()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * When fragmentManager returns null, the overview fragment is not added and overview calls are
     * skipped.
     */
    interface OnSlidingPanelEventListener {
        fun onCarImagePlaceholderPressed()
        fun fragmentManager(): FragmentManager?
    }
}
