/*
 * Builds display text and status values for vehicle assets and their devices. The public name
 * helpers keep only vehicle assets and pass them to one private formatter, which picks a string
 * resource by how many vehicles there are. The subtitle helpers derive a VehicleState and choose
 * between the short state text, a location-filled extended text, or a fallback. Other helpers
 * decide whether a device's location fix is older than one hour, map signal bars to a status
 * level, and group IMEI digits. The object keeps no mutable state, so its calls need no order.
 */
package io.moj.mobile.android.motion.util

import android.content.Context
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Trip
import io.moj.java.sdk.model.values.CellularRadio
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Device
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.core.model.vehicles.VehicleState
import io.moj.motion.base.util.LocalTimeUtils

object AssetDeviceUtils {

	private const val STALE_PERIOD_MS = 3600000L //1h

	fun normalizeAssetName(context: Context, asset: Asset?): String {
		// A null asset or a non-vehicle asset gives an empty string. The !! assumes that isVehicle
		// implies a non-null vehicle.
		if (asset != null && asset.isVehicle) {
			return VehicleUtils.normalizeVehicleName(context, asset.vehicle!!.vehicle)
		}
		return ""
	}

	fun getFormattedAssetNameString(context: Context, assetIds: List<String>?, assetList: List<Asset>?): String {
		val vehicles = assetList?.filter { it.isVehicle }
		val filteredVehicles = vehicles?.filter { assetIds?.contains(it.id) == true }
		// all is true when every vehicle in assetList appears in assetIds. For example, 4 vehicles
		// with all 4 ids listed give true. If assetList is null, both sizes count as 0, so all is
		// true, but the formatter then returns the zero text.
		val all = (vehicles?.size ?: 0) == (filteredVehicles?.size ?: 0)
		return getFormattedAssetNameString(context, filteredVehicles, all)
	}

	fun getFormattedAssetNameString(context: Context, assetList: List<Asset>?): String {
		val vehicles = assetList?.filter { it.isVehicle }
		// Passing true means three or more vehicles show the "all" text rather than a count.
		return getFormattedAssetNameString(context, vehicles, true)
	}

	private fun getFormattedAssetNameString(context: Context, assetList: List<Asset>?, all: Boolean): String {

		if (assetList.isNullOrEmpty()) {
			return context.getString(R.string.cars_0)
		}

		// The branch order matters. One or two vehicles are always named, even when all is true.
		// Only three or more fall through to the "all" text or the count text. Two names are
		// sorted case-insensitively, so the same pair always reads in the same order.
		return when {
			assetList.size == 1 -> normalizeAssetName(context, assetList[0])
			assetList.size == 2 -> {
				val first = normalizeAssetName(context, assetList[0])
				val second = normalizeAssetName(context, assetList[1])
				if (first.compareTo(second, ignoreCase = true) < 0) {
					context.getString(R.string.cars_2, first, second)
				} else {
					context.getString(R.string.cars_2, second, first)
				}
			}
			all -> {
				context.getString(R.string.cars_all)
			}
			else -> {
				context.getString(R.string.cars_3_or_more, assetList.size)
			}
		}
	}

	fun getSubtitleText(context: Context, asset: Asset?, device: Device?, currentTrip: Trip?): String {
		return getVehicleSubtitleText(context, asset?.vehicle, currentTrip)
	}

	fun getVehicleSubtitleText(context: Context, vehicle: DecoratedVehicle?, currentTrip: Trip? = null, shortText: Boolean = false): String {
		val vehicleState = VehicleState.fromVehicle(vehicle?.vehicle)
		// Offline-like states show the bare state text in short mode. Otherwise they show the
		// extended text filled with the resolved address, or the unknown-location text if no
		// address resolves. Other states prefer the passed trip's start address while the vehicle
		// has a current trip, and fall back to the plain state text.
		return when (vehicleState) {
			VehicleState.OFFLINE,
			VehicleState.OFF_LINE,
			VehicleState.UNKNOWN -> {
				if (shortText) {
					context.getString(vehicleState.textResId) 
				} else {
					LocationUtils.fromMojioLocation(vehicle?.vehicle?.location)?.address?.let { location ->
						context.getString(vehicleState.extendedTextResId, location)
					} ?: context.getString(R.string.unknown_location)
				}
			}
			VehicleState.OFFLINE_SEARCHING -> {
				if (shortText) {
					// Short mode joins the state text and the extended text, and every period is
					// removed from the extended part.
					context.getString(vehicleState.textResId) + " " + (context.getString(vehicleState.extendedTextResId).replace(".", ""))
				} else {
					LocationUtils.fromMojioLocation(vehicle?.vehicle?.location)?.address?.let { location ->
						context.getString(vehicleState.extendedTextResId, location)
					} ?: context.getString(R.string.unknown_location)
				}
			}
			else -> {
				if (vehicle?.vehicle?.currentTrip != null) {
					currentTrip?.startLocation?.address?.formattedAddress?.let { location ->
						context.getString(vehicleState.extendedTextResId, location)
					} ?: context.getString(vehicleState.textResId)
				} else {
					vehicle?.vehicle?.location?.address?.formattedAddress?.let { location ->
						context.getString(vehicleState.extendedTextResId, location)
					} ?: context.getString(vehicleState.textResId)
				}
			}
		}.trim()

	}

	fun isStale(context: Context?, device: Device?): Boolean {
		// A missing device, location or timestamp counts as 0, so the device reads as stale.
		val fixTimestamp = device?.location?.timestamp ?: 0L
		val now = context?.let { LocalTimeUtils.getCurrentLocalTime(it) } ?: System.currentTimeMillis()
		// The comparison is strict, so a fix exactly one hour old is not stale.
		return (now - fixTimestamp) > STALE_PERIOD_MS
	}

	fun getSignalStatus(mojio: Mojio?): CellularRadio.SignalStatus {
		val signal = mojio?.cellularRadio?.receiveSignalBars
		return if (signal == null) {
			CellularRadio.SignalStatus.UNKNOWN
		} else when {
			// The ranges are half-open. For example, 1.5 bars gives MODERATE and 3.0 or more gives
			// FULL. Negative values reach the else branch and give UNKNOWN.
			signal >= 0.0 && signal < 1.0 -> CellularRadio.SignalStatus.NO_CONNECTION
			signal >= 1.0 && signal < 2.0 -> CellularRadio.SignalStatus.MODERATE
			signal >= 2.0 && signal < 3.0 -> CellularRadio.SignalStatus.GOOD
			signal >= 3.0 -> CellularRadio.SignalStatus.FULL
			else -> CellularRadio.SignalStatus.UNKNOWN
		}
	}

	fun getFormattedImei(imei: String?, numeralsInGroup: Int, delimiter: String = " "): String {
		var result: String? = imei
		if (imei != null) {
			// Only lengths that split evenly into groups are changed. A 15-digit IMEI with groups
			// of 5 becomes three groups, but with groups of 4 it comes back unchanged.
			if (imei.length % numeralsInGroup == 0) {
				val len = imei.length / numeralsInGroup
				val sb = StringBuilder(imei)
				for (i in 1 until len) {
					// i - 1 skips the one-character delimiters already inserted. With groups of 3,
					// "123456" gets one at index 3.
					sb.insert(i * numeralsInGroup + i - 1, delimiter)
				}
				result = sb.toString()
			}
		}
		// A null imei gives an empty string.
		return result ?: ""
	}

}
