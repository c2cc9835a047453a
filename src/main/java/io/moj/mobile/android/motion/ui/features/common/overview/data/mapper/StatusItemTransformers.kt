/*
 * Builds the vehicle dashboard's status tiles. Each transformer takes a context, an asset, a Mojio
 * device, a VIN record and a service schedule, and returns an overview item that holds an icon, a
 * theme color attribute, a label, a click intent and an accessibility description. Four theme
 * attributes carry the status: five is good or none, two is medium, three is high, and four is
 * gray or unknown. Five of the six transformers end by forcing gray when the two private helpers
 * report the vehicle unplugged or offline. The service schedule tile keeps its last computed color
 * on OverviewStatusItemType.ServiceSchedule, so its result depends on earlier calls.
 */
package io.moj.mobile.android.motion.ui.features.common.overview.data.mapper

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.java.sdk.model.values.WifiRadio
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.vehicles.VinRecord
import io.moj.mobile.android.motion.ui.features.common.overview.OverviewStatusItemType
import io.moj.mobile.android.motion.ui.features.common.overview.data.model.BaseOverviewItem
import io.moj.mobile.android.motion.ui.features.common.overview.data.model.DynamicFuelOverviewItem
import io.moj.mobile.android.motion.ui.features.common.overview.data.model.IconOverviewItem
import io.moj.mobile.android.motion.ui.features.common.overview.data.model.StaticFuelOverviewItem
import io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.ServiceScheduleActivity
import io.moj.mobile.android.motion.ui.settings.SettingsActivity
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.collectDTCs
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.android.motion.util.extension.getBoolean
import io.moj.mobile.android.motion.util.extension.hasBatteryAlert
import io.moj.mobile.android.motion.util.extension.hasPastDueService
import io.moj.mobile.android.motion.util.extension.hasUpcomingService
import io.moj.mobile.module.utility.android.mojio.MojioUtils
import io.moj.mobile.module.utility.android.validation.RecallUtils
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.ServiceSchedule
import io.moj.motion.base.core.model.values.FuelState
import io.moj.motion.base.core.model.vehicles.VehicleState
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.helper.isDynamicFuelEnabled
import io.moj.motion.base.model.Feature
import io.moj.motion.base.preferences.Preference
import io.moj.motion.library.gasStationsApi.GasStationsFeatureBootstrapper
import org.koin.android.ext.android.get
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Status Icon item transformers. Transformers should build overview item based on mojio, vehicle,
 * vin record and any other relevant data.
 */
object StatusItemTransformers {
    /**
     * Check is vehicle state offline.
     */
    private fun isOffline(asset: Asset?): Boolean =
            VehicleUtils.isOfflineState(
                    VehicleState.fromVehicle(asset?.vehicle?.vehicle))

    /**
     * Check if vehicle is unplugged.
     */
    private fun isUnplugged(asset: Asset?): Boolean =
            VehicleUtils.isUnpluggedState(asset?.vehicle?.vehicle)

    /**
     * Uses `!!` on the vehicle when building the intent, so it needs a non-null asset and vehicle
     * or it throws NullPointerException. The color and the label are set in three passes, and each
     * later pass wins: first from risk severity, then from the battery alert, then from the
     * unplugged or offline check. For example, a connected battery with LOW severity, no alert and
     * an online vehicle gives the two color and the medium label.
     */
    val battery = StatusItemTransformer { context, asset, mojio, _, _ ->
        val intent = SettingsActivity.newBatteryIntent(context,
                asset?.vehicle?.vehicle!!,
                MojioUtils.hasWifi(mojio)
        )
        // if device is connected set color by battery risk severity
        @ColorRes val connectedColorId: Int = if (asset?.vehicle?.vehicle?.battery?.connected == true) {
            // Only reached when the battery reports connected. A null or unlisted severity falls
            // to else and gets the gray four color.
            when (asset.vehicle?.vehicle?.battery?.riskSeverity) {
                RiskSeverity.HIGH, RiskSeverity.CRITICAL -> R.attr.dashboardStatusThreeColor
                RiskSeverity.LOW, RiskSeverity.MEDIUM -> R.attr.dashboardStatusTwoColor
                RiskSeverity.NONE -> R.attr.dashboardStatusFiveColor
                else -> R.attr.dashboardStatusFourColor
            }
        } else {
            R.attr.dashboardStatusFourColor
        }

        // The label is taken from severity whether or not the battery is connected. CRITICAL
        // shares the high label with HIGH.
        val batteryRiskSeverity = asset?.vehicle?.vehicle?.battery?.riskSeverity
        var labelResId = R.string.accessibility_unknown
        @ColorRes var statusColorId = connectedColorId
        when (batteryRiskSeverity) {
            RiskSeverity.LOW -> labelResId = R.string.accessibility_low
            RiskSeverity.MEDIUM -> labelResId = R.string.accessibility_medium
            RiskSeverity.HIGH -> labelResId = R.string.accessibility_high
            RiskSeverity.CRITICAL -> labelResId = R.string.accessibility_high
            RiskSeverity.NONE -> labelResId = R.string.accessibility_none
            else -> labelResId = R.string.accessibility_unknown
        }

        // An alert lowers even HIGH or CRITICAL to the two color and medium label. A CRITICAL
        // connected battery with an alert therefore shows medium.
        if (asset?.vehicle?.vehicle?.hasBatteryAlert() == true) {
            statusColorId = R.attr.dashboardStatusTwoColor
            labelResId = R.string.accessibility_medium
        }

        // For unplugged or offline cases always set statusGrayColor
        if (isUnplugged(asset) or isOffline(asset)) {
            statusColorId = R.attr.dashboardStatusFourColor
            labelResId = R.string.accessibility_unknown
        }

        // `or` on Booleans evaluates both helpers. The description joins the tile name and the
        // severity word through a format string.
        IconOverviewItem(
                id = OverviewStatusItemType.Battery,
                iconId = R.drawable.ic_overview_battery,
                statusColor = statusColorId,
                label = context.getString(R.string.vehicle_overview_dashboard_item_battery),
                intent = intent,
                contentDescription = context.getString(R.string.accessibility_overview_item_with_status_severity,
                        context.getString(R.string.vehicle_overview_dashboard_item_battery),
                        context.getString(labelResId))
        )
    }

    /**
     * Good is shown only when the radio is CONNECTED or ROAMING and the vehicle state is DRIVING
     * or DRIVING_BUT_OFFLINE. Every other case, including a null mojio or radio, gives gray and
     * unknown. This tile has no unplugged or offline override.
     */
    val wifi = StatusItemTransformer { context, asset, mojio, _, _ ->
        @ColorRes var statusColorResId: Int
        @StringRes var labelResId: Int
        if (mojio?.wifiRadio?.status == WifiRadio.Status.CONNECTED ||
                mojio?.wifiRadio?.status == WifiRadio.Status.ROAMING) {
            val vehState = VehicleState.fromVehicle(asset?.vehicle?.vehicle)
            if (vehState == VehicleState.DRIVING || vehState == VehicleState.DRIVING_BUT_OFFLINE) {
                statusColorResId = R.attr.dashboardStatusFiveColor
                labelResId = R.string.accessibility_good
            } else {
                statusColorResId = R.attr.dashboardStatusFourColor
                labelResId = R.string.accessibility_unknown
            }
        } else {
            statusColorResId = R.attr.dashboardStatusFourColor
            labelResId = R.string.accessibility_unknown
        }

        // Both ids are passed as nullable, so this intent is built without `!!`, unlike the
        // battery, diagnostics and service schedule intents.
        val intent = SettingsActivity.newWifiIntent(context, mojio?.id, asset?.vehicle?.vehicle?.id)
        IconOverviewItem(
                id = OverviewStatusItemType.Wifi,
                iconId = R.drawable.ic_overview_wifi,
                statusColor = statusColorResId,
                label = context.getString(R.string.vehicle_overview_dashboard_item_hotspot),
                intent = intent,
                contentDescription = context.getString(R.string.accessibility_overview_item_with_status,
                        context.getString(R.string.vehicle_overview_dashboard_item_hotspot),
                        context.getString(labelResId))
        )
    }

    /**
     * collectDTCs runs first so that diagnosticCodes is read after that call on the vehicle.
     */
    val dtc = StatusItemTransformer { context, asset, _, _, _ ->
        // update current dtcs codes
        asset?.vehicle?.vehicle?.collectDTCs(context)

        // Ignored codes are dropped, and a null list becomes empty, which gives the five color and
        // the good label. For example, a LOW code plus an ignored HIGH code leaves only LOW, which
        // gives the two color and medium.
        val diagnosticCodes = asset?.vehicle?.vehicle?.diagnosticCodes
                ?.filterNot { dtc -> dtc.ignored }.orEmpty()
        val (colorId, labelId) = if (diagnosticCodes.isNotEmpty()) {
            // One HIGH or CRITICAL code is enough for the three color; any other mix of codes
            // gives the two color with the medium label.
            if (diagnosticCodes.any {
                        dtc -> dtc.severity == RiskSeverity.HIGH || dtc.severity == RiskSeverity.CRITICAL
                    }) {
                R.attr.dashboardStatusThreeColor to R.string.accessibility_high
            } else {
                R.attr.dashboardStatusTwoColor to R.string.accessibility_medium
            }
        } else {
            R.attr.dashboardStatusFiveColor to R.string.accessibility_good
        }

        // `!!` requires a non-null asset, vehicle and vehicle id here.
        val intent = SettingsActivity.newDtcIntent(
                context, asset?.vehicle?.vehicle?.id!!
        )
        // The gray override changes only the color. The label still comes from the codes, so an
        // offline vehicle with a HIGH code shows gray but reads "high".
        IconOverviewItem(
                id = OverviewStatusItemType.Dtc,
                iconId = R.drawable.ic_overview_dtc,
                statusColor = if (isUnplugged(asset) or isOffline(asset)) {
                    R.attr.dashboardStatusFourColor
                } else {
                    colorId
                },
                label = context.getString(R.string.vehicle_overview_dashboard_item_diagnostics),
                intent = intent,
                contentDescription = context.getString(R.string.accessibility_overview_item_with_status_severity,
                        context.getString(R.string.vehicle_overview_dashboard_item_diagnostics),
                        context.getString(labelId))
        )
    }

    /**
     * Finds the newest notification date among the record's recalls by taking the max by that date
     * and reading it again. With no record or no dated recall it falls back to 0.
     */
    val recalls = StatusItemTransformer { context, asset, _, vinRecord, _ ->
        val notificationDateInMillis = vinRecord?.let { vinRecord ->
            vinRecord.recalls?.maxByOrNull { recall ->
                RecallUtils.getNotificationDateAsLong(recall)
            }?.let {
                RecallUtils.getNotificationDateAsLong(it)
            }
        } ?: 0L
        // The last-read time is stored per VIN of the VIN record and defaults to 0.
        val lastReadTimestamp = Preference.RECALLS_READ_TIMESTAMP.getLongValue(context, 0,
                vinRecord?.vin.orEmpty())
        val vehicleVIN = asset?.vehicle?.vehicle?.vin ?: ""
        val recallsValue = vinRecord?.recalls?.size ?: 0

        // By default recalls is "No recalls"/green
        @ColorRes var statusColorId: Int
        @StringRes var labelResId: Int
        // Medium needs a non-empty vehicle VIN, a newest recall later than the last read, and a
        // non-empty recall list. For example, a newest recall at 1000 ms against a stored 500
        // gives medium. Once 1000 or more is stored, it shows none. `and` evaluates both sides.
        if (vehicleVIN.isNotEmpty() and (notificationDateInMillis > lastReadTimestamp)
                && (vinRecord != null && !vinRecord.recalls.isNullOrEmpty())) {
            statusColorId = R.attr.dashboardStatusTwoColor
            labelResId = R.string.accessibility_medium
        } else {
            statusColorId = R.attr.dashboardStatusFiveColor
            labelResId = R.string.accessibility_none
        }

        // An intent is made only when the asset is a vehicle, and then its id must be non-null.
        // Other assets get a null intent.
        val intent = if (asset?.isVehicle() == true) {
            SettingsActivity.newRecallsIntent(
                context = context,
                vehicleId = asset.vehicle?.vehicle?.id!!,
                vinCode = asset.vehicle?.vehicle?.vin,
                vehicleName = VehicleUtils.normalizeVehicleName(context, asset.vehicle?.vehicle)
            )
        } else null

        // For unplugged or offline cases always set statusGrayColor
        if (isUnplugged(asset) or isOffline(asset)) {
            // Applied after the intent is built, so gray and unknown replace any recall state.
            statusColorId = R.attr.dashboardStatusFourColor
            labelResId = R.string.accessibility_unknown
        }

        IconOverviewItem(
                id = OverviewStatusItemType.Recalls,
                iconId = R.drawable.ic_overview_recalls,
                statusColor = statusColorId,
                label = context.getString(R.string.vehicle_overview_dashboard_item_recalls),
                intent = intent,
                contentDescription = context.getString(R.string.accessibility_overview_item_with_status_severity,
                        context.getString(R.string.vehicle_overview_dashboard_item_recalls),
                        context.getString(labelResId))
        )
    }

    /**
     * Whether smart maintenance is supported comes from FlavourManager, resolved through the app's
     * Koin container. It decides how upcoming service is judged and which list intent opens.
     */
    val serviceSchedule = StatusItemTransformer { context, asset, mojio, _, schedule ->
        val isSmartMaintenanceSupported = context.app.get<FlavourManager>().isFeatureSupported(
            feature = Feature.SMART_MAINTENANCE,
            vehicle = asset?.vehicle?.vehicle,
            mojio = mojio
        )

        // Priority is gray, then three, then two, then five. It reads the asset and schedule from
        // the enclosing lambda, so it can run even when they are null.
        fun getStatusColorServiceSchedule(): Int {
            // For unplugged or offline state always set statusGrayColor
            val isUnplugged = isUnplugged(asset = asset)
            val isOffline = isOffline(asset = asset)

            // Without smart maintenance, upcoming service is checked against the schedule
            // intervals. The check uses the odometer, or the virtual odometer when the first is
            // null. With smart maintenance, the vehicle's own upcoming flag is used.
            val hasUpcomingService = if (!isSmartMaintenanceSupported)
                VehicleUtils.isAnyServiceIntervalShouldBeDone(
                    odometer = asset?.vehicle?.vehicle?.odometer ?: asset?.vehicle?.vehicle?.virtualOdometer,
                    serviceSchedule = schedule,
                    context = context
                )
            else
                asset?.vehicle?.vehicle?.hasUpcomingService() ?: false

            // Past-due service is only known with smart maintenance. Without it the three color
            // cannot be reached.
            val hasExpiredService = if (!isSmartMaintenanceSupported)
                false
            else
                asset?.vehicle?.vehicle?.hasPastDueService() ?: false

            return when {
                isUnplugged or isOffline -> R.attr.dashboardStatusFourColor
                hasExpiredService -> R.attr.dashboardStatusThreeColor
                hasUpcomingService -> R.attr.dashboardStatusTwoColor
                else -> R.attr.dashboardStatusFiveColor
            }
        }

        // `!!` requires a non-null vehicle id even when the color falls back to the retained
        // value.
        val intent = ServiceScheduleActivity.newServiceScheduleListIntent(
            context = context,
            vehicleId = asset?.vehicle?.vehicle?.id!!,
            isSmartMaintenanceSupported = isSmartMaintenanceSupported
        )

        // The color is recalculated and retained only when both asset and schedule are available,
        // otherwise the retained color is used if there is one
        val colorItem = (if (asset != null && schedule != null) {
            // Only this branch writes the retained color. If the asset or schedule is missing, the
            // color last stored on the type is reused. If nothing is stored yet, the color is
            // computed now and not retained.
            getStatusColorServiceSchedule().also {
                OverviewStatusItemType.ServiceSchedule.retainDataBasedColor = it
            }
        } else null)
                ?: OverviewStatusItemType.ServiceSchedule.retainDataBasedColor
                ?: getStatusColorServiceSchedule()

        // Gray matches no branch below, so it keeps the unknown label.
        var labelResId = R.string.accessibility_unknown
        // The five, two and three colors have labels of their own; gray reads as unknown.
        when (colorItem) {
            R.attr.dashboardStatusFiveColor -> labelResId = R.string.accessibility_good
            R.attr.dashboardStatusTwoColor -> labelResId = R.string.accessibility_medium
            R.attr.dashboardStatusThreeColor -> labelResId = R.string.accessibility_high
        }

        IconOverviewItem(
                id = OverviewStatusItemType.ServiceSchedule,
                iconId = R.drawable.ic_date_range_black_24dp,
                statusColor = colorItem,
                label = context.getString(R.string.vehicle_overview_dashboard_item_maintenance),
                intent = intent,
                contentDescription = context.getString(R.string.accessibility_overview_item_with_status_severity,
                        context.getString(R.string.vehicle_overview_dashboard_item_maintenance),
                        context.getString(labelResId))
        )

    }

    /**
     * Implemented as an object that is also a KoinComponent, so get resolves the gas stations
     * bootstrapper from Koin inside call.
     */
    val fuel: StatusItemTransformer = object : StatusItemTransformer, KoinComponent {
        override fun call(context: Context, asset: Asset?, mojio: Mojio?,
                          vinRecord: VinRecord?,
                          schedule: ServiceSchedule?): BaseOverviewItem {
            // The fuel state is derived from the raw fuel level. It supplies the accessibility
            // word, the fill color and the static icon.
            val fuelState = FuelState.stateForLevel(asset?.vehicle?.vehicle?.fuelLevel)
            val statusItemsNumericValuesEnabled = context.isDynamicFuelEnabled()
            // A boolean resource chooses the target. The gas stations intent needs a non-null
            // vehicle id through `!!`, and the settings fuel intent accepts a nullable id.
            val intent = if (context.getBoolean(R.bool.dashboard_fuel_linking_to_gas_stations_enabled)) {
                val id: String = asset?.vehicle?.vehicle?.id!!
                get<GasStationsFeatureBootstrapper>().getFuelStatusIntent(context,
                        id,
                        VehicleUtils.normalizeVehicleName(context, asset.vehicle?.vehicle))
            } else {
                SettingsActivity.newFuelIntent(context, asset?.vehicle?.vehicle?.id)
            }
            val label = context.getString(R.string.vehicle_overview_dashboard_item_fuel)
            // The description uses the fuel state's word even when the color is forced to gray.
            val description = context.getString(R.string.accessibility_overview_item_with_status,
                    label,
                    context.getString(fuelState.statusNameForAccessibility))
            // For unplugged or offline cases always set statusGrayColor
            val color = if (isUnplugged(asset) or isOffline(asset)) {
                // Gray here is the Offline fuel state's fill color rather than a theme attribute.
                FuelState.Offline.imageFillColorId
            } else {
                fuelState.imageFillColorId
            }
            // The dynamic item carries a numeric level, which is the sanitized fuel level
            // converted with toInt and 0 when null. The static item uses the fuel state's
            // alternative image as its icon.
            return if (statusItemsNumericValuesEnabled) {
                DynamicFuelOverviewItem(
                    iconId = R.drawable.ic_overview_fuel,
                    statusColor = color,
                    label = label,
                    fuelLevel = SanityUtils.getValue(asset?.vehicle?.vehicle?.fuelLevel)?.toInt() ?: 0,
                    intent = intent,
                    contentDescription = description
                )
            } else {
                StaticFuelOverviewItem(
                    iconId = fuelState.alternativeImageResId,
                    statusColor = color,
                    label = label,
                    intent = intent,
                    contentDescription = description
                )
            }
        }
    }
}
