/*
 * Turns a timeline entry, or a vehicle alone, into an Intent that opens the matching screen.
 * getIntent picks the target from the entry's type. Low-battery and Bluetooth-reminder entries get
 * dedicated screens, and every other type is handed to the getDetailViewIntentNew extension on the
 * timeline item. getSmartFuelIntent builds the fuel-station screen seeded with the vehicle's last
 * known position. Every path uses the stored context and VehicleUtils.normalizeVehicleName for the
 * displayed vehicle name.
 */
package io.moj.mobile.android.motion.util

import android.content.Context
import android.content.Intent
import android.location.Location

import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.android.motion.extension.getDetailViewIntentNew
import io.moj.mobile.android.motion.ui.SingleFragmentActivity
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.GasStationsActivityV2
import io.moj.mobile.android.motion.ui.settings.notifications.details.NotificationDetailActivity
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.data.cache.timeline.TimelineType
import io.moj.motion.emergency.view.fragment.bluetooth.BluetoothErrorFragment
import io.moj.motion.timeline.util.TimelineIntentCreator

class DefaultTimelineIntentCreator(private val context: Context) : TimelineIntentCreator {
    /**
     * Returns null only when getDetailViewIntentNew yields null, which is why the result is
     * nullable.
     */
    override fun getIntent(vehicle: Vehicle, timelineItem: TimelineItem): Intent? {
        return when (timelineItem.type) {
            // The entry's start time is converted to epoch milliseconds with TimeUtils before
            // being passed on; the vehicle id fills both id arguments.
            TimelineType.DEVICE_LOW_BATTERY -> NotificationDetailActivity.newIntentForDeviceBatteryEvent(
                context,
                vehicle.id,
                vehicle.id,
                VehicleUtils.normalizeVehicleName(context, vehicle),
                TimeUtils.convertTimestampToMillis(timelineItem.startTime)
            )
            // Opens the generic single-fragment host, which is given the fragment by class name
            // plus arguments carrying the vehicle name and the start time in milliseconds.
            TimelineType.BLUETOOTH_REMINDER -> SingleFragmentActivity.getIntent(
                context,
                BluetoothErrorFragment::class.java.name,
                BluetoothErrorFragment.buildArguments(
                    VehicleUtils.normalizeVehicleName(context, vehicle),
                    TimeUtils.convertTimestampToMillis(timelineItem.startTime)
                )
            )
            else -> timelineItem.getDetailViewIntentNew(
                context,
                vehicle.id,
                VehicleUtils.normalizeVehicleName(context, vehicle)
            )
        }
    }

    override fun getSmartFuelIntent(vehicle: Vehicle): Intent {
        return GasStationsActivityV2.newIntentForSmartFuel(
            context,
            vehicle.id,
            VehicleUtils.normalizeVehicleName(context, vehicle),
            null,
            location = Location("").apply {
                // A missing location, or a missing latitude or longitude, falls back to 0.0 for
                // that coordinate alone.
                latitude = vehicle.location?.lat?.toDouble() ?: 0.0
                longitude = vehicle.location?.lng?.toDouble() ?: 0.0
            })
    }
}
