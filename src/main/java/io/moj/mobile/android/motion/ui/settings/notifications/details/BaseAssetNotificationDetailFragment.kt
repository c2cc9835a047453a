/*
 * Base for notification detail screens tied to one asset. onCreate reads the asset id and
 * timestamp from the arguments. onActivityCreated starts the asset-device map loader and sets the
 * toolbar title and subtitle from the arguments. When the map arrives, the title may be replaced
 * with a normalized vehicle name, and the asset and device are passed to the subclass through
 * onAssetLoaded. The analytics screen suffix and the back and next events are chosen by matching
 * the screen-title argument against localized resource strings.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.details

import android.os.Bundle
import androidx.loader.app.LoaderManager
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.getDefaultString
import io.moj.mobile.module.utility.android.extension.string
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.Asset

abstract class BaseAssetNotificationDetailFragment : BaseFragment(),
        AssetDeviceMapLoaderCallbacks.Listener {
    companion object {
        /**
         * These three keys are public so subclasses can read the same bundle; the asset-id key
         * below is private and reaches subclasses only through assetId.
         */
        const val ARG_SCREEN_TITLE = "ARG_SCREEN_TITLE"
        const val ARG_ASSET_TITLE = "ARG_ASSET_TITLE"
        const val ARG_ASSET_TIMESTAMP = "ARG_ASSET_TIMESTAMP"

        private const val LOADER_ID_ASSET_ID = 0

        private const val ARG_ASSET_ID = "ARG_ASSET_ID"

        /**
         * Subclasses extend the returned bundle with their own keys, as
         * BaseVehicleNotificationDetailFragment does.
         */
        fun newArgument(assetId: String, screenTitle: String, assetName: String?, timestamp: Long) =
                Bundle().apply {
                    putString(ARG_ASSET_ID, assetId)
                    putString(ARG_SCREEN_TITLE, screenTitle)
                    putString(ARG_ASSET_TITLE, assetName)
                    putLong(ARG_ASSET_TIMESTAMP, timestamp)
                }
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var assetId: String
    protected var timestamp: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().apply {
            // Throws NullPointerException if the bundle has no asset id, for example one not built
            // by newArgument.
            assetId = getString(ARG_ASSET_ID)!!
            // getLong returns 0 when the key is absent, so a missing timestamp leaves 0L.
            timestamp = arguments?.getLong(ARG_ASSET_TIMESTAMP) ?: 0L
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // For a given id, initLoader reuses an existing loader across recreation, so an already
        // loaded map can be delivered again without a new load.
        LoaderManager.getInstance(this)
                .initLoader(LOADER_ID_ASSET_ID, Bundle.EMPTY, AssetDeviceMapLoaderCallbacks
                        .newInstance(requireContext(), this))

        arguments?.run {
            (activity as? AuthenticatedActivity)?.run {
                // These are provisional values; onAssetDeviceMapLoaded may overwrite the title
                // once the map loads.
                setToolbarTitle(string(ARG_ASSET_TITLE))
                setToolbarSubtitle(string(ARG_SCREEN_TITLE))
            }
        }
    }

    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        // The title is only replaced when the passed name equals the localized unnamed-vehicle
        // text. For example, a screen opened with that placeholder gets the normalized name of the
        // loaded vehicle instead.
        if (arguments.string(ARG_ASSET_TITLE) == getString(R.string.unnamed_vehicle)) {
            val vehicleName = VehicleUtils.normalizeVehicleName(requireContext(), assetDeviceMap
                    ?.getAsset(assetId)?.vehicle?.vehicle)
            (activity as? AuthenticatedActivity)?.run {
                setToolbarTitle(vehicleName)
            }
        }
        // Runs on every delivery, even when the map is null; both values are then null.
        onAssetLoaded(assetDeviceMap?.getAsset(assetId), assetDeviceMap
                ?.getDeviceWithAssetId(assetId))
    }

    abstract fun onAssetLoaded(asset: Asset?, device: Device?)

    /**
     * Only a title produced from one of the six resources in the current locale matches. The
     * result is the getDefaultString form of that resource. It returns null when there is no match
     * or the fragment has no context.
     */
    override fun getScreenSuffix(): String? {
        return context?.run {
            when (arguments?.getString(ARG_SCREEN_TITLE)) {
                getString(R.string.vehicle_timeline_type_device_unplugged) -> getDefaultString(R
                        .string.vehicle_timeline_type_device_unplugged)
                getString(R.string.notification_details_new_car_screen_title) ->
                    getDefaultString(R.string.notification_details_new_car_screen_title)
                getString(R.string.notification_details_recall_screen_title) ->
                    getDefaultString(R.string.notification_details_recall_screen_title)
                getString(R.string.settings_notifications_low_fuel) -> getDefaultString(R.string
                        .settings_notifications_low_fuel)
                getString(R.string.notification_details_dtc_screen_title) ->
                    getDefaultString(R.string.notification_details_dtc_screen_title)
                getString(R.string.notification_details_low_battery_title) ->
                    getDefaultString(R.string.notification_details_low_battery_title)
                else -> null
            }
        }
    }

    /**
     * Uses the same six title matches as getScreenSuffix, with Event.NULL when nothing matches.
     * Fragment.getString needs an attached context and throws otherwise.
     */
    override fun getBackTappedEvent(): Event {
        return when (arguments?.getString(ARG_SCREEN_TITLE)) {
            getString(R.string.vehicle_timeline_type_device_unplugged) ->
                Event.CAR_TIMELINE_DEVICE_UNPLUGGED_BACK_TAPPED
            getString(R.string.notification_details_new_car_screen_title) ->
                Event.CAR_TIMELINE_CAR_CONNECTED_BACK_TAPPED
            getString(R.string.notification_details_recall_screen_title) ->
                Event.CAR_TIMELINE_RECALL_NOTICE_BACK_TAPPED
            getString(R.string.settings_notifications_low_fuel) ->
                Event.CAR_TIMELINE_LOW_FUEL_BACK_TAPPED
            getString(R.string.notification_details_dtc_screen_title) ->
                Event.CAR_TIMELINE_LOW_DTC_BACK_TAPPED
            getString(R.string.notification_details_low_battery_title) ->
                Event.CAR_TIMELINE_LOW_BATTERY_BACK_TAPPED
            else -> Event.NULL
        }
    }

    /**
     * This is the next-action counterpart of getBackTappedEvent for the same titles. It is not an
     * override.
     */
    fun getNextTappedEvent(): Event {
        return when (arguments?.getString(ARG_SCREEN_TITLE)) {
            getString(R.string.vehicle_timeline_type_device_unplugged) ->
                Event.CAR_TIMELINE_DEVICE_UNPLUGGED_LOCATE_DEVICE_TAPPED
            getString(R.string.notification_details_new_car_screen_title) ->
                Event.CAR_TIMELINE_CAR_CONNECTED_ENTER_LICENSE_TAPPED
            getString(R.string.notification_details_recall_screen_title) ->
                Event.CAR_TIMELINE_RECALL_NOTICE_FIND_SERVICE_STATION_TAPPED
            getString(R.string.settings_notifications_low_fuel) ->
                Event.CAR_TIMELINE_LOW_FUEL_DIRECTIONS_TAPPED
            getString(R.string.notification_details_dtc_screen_title) ->
                Event.CAR_TIMELINE_LOW_DTC_SCHEDULE_REPAIR_TAPPED
            getString(R.string.notification_details_low_battery_title) ->
                Event.CAR_TIMELINE_LOW_BATTERY_SCHEDULE_REPAIR_TAPPED
            else -> Event.NULL
        }
    }
}
