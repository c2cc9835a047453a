/*
 * Keeps an in-memory list of vehicles, with Gson field names for reading them, behind a singleton
 * whose container can be swapped as a whole. Calling syncNeeded blocks any reassignment of the
 * container until syncFinished is called, and blocked assignments are silently dropped. Lookups
 * and adds go to the current container. Adding a vehicle rebuilds the array so that each id
 * appears once.
 */
package io.moj.motion.base.core.model.vehicles

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import kotlin.properties.Delegates

object VehiclesStorage {

    const val STORAGE_KEY = "Motion.Vehicles"

    /**
     * Starts true, so a freshly built container can be assigned before any sync is marked as
     * pending.
     */
    private var isSynchronized = true

    // New values are only accepted while no sync is pending
    var container: VehicleContainer by Delegates.vetoable(VehicleContainer()) { _, _, _ -> isSynchronized }

    fun getVehicle(vehicleId: String?) = container.getVehicle(vehicleId)

    fun addVehicle(vehicle: Vehicle?) = container.addVehicle(vehicle)

    /**
     * A new map is built on each read. Vehicles with a null id are skipped, and for a duplicate id
     * the later array entry wins.
     */
    val dataMap: Map<String, Vehicle>
        get() {
            val map: MutableMap<String, Vehicle> = HashMap()
            if (container.vehicles != null) {
                for (v in container.vehicles!!) {
                    v.vehicleId?.let {
                        map[it] = v
                    }
                }
            }
            return map
        }

    /**
     * Compares the argument with the container, so this object equals a VehicleContainer that
     * holds the same vehicles.
     */
    override fun equals(other: Any?) = container.equals(other)

    override fun hashCode() = container.hashCode()

    fun syncNeeded() {
        isSynchronized = false
    }

    fun syncFinished() {
        isSynchronized = true
    }

    class VehicleContainer {
        @SerializedName("Data") var vehicles: Array<Vehicle>? = null
        fun contains(vehicle: Vehicle) = vehicles?.contains(vehicle) ?: false

        fun getVehicle(vehicleId: String?): Vehicle? {
            if (vehicleId != null && vehicles != null && vehicles!!.isNotEmpty()) {
                for (v in vehicles!!) {
                    if (TextUtils.equals(v.vehicleId, vehicleId)) {
                        return v
                    }
                }
            }
            return null
        }

        /**
         * A null vehicle or null id is ignored. Otherwise every entry with the same id is removed
         * and the new one is appended at the end, so adding a new A to [A, B] gives [B, A].
         */
        fun addVehicle(vehicle: Vehicle?) {
            if (vehicle == null || vehicle.vehicleId == null) {
                return
            }

            val list = vehicles?.asList()?.let { ArrayList(it) } ?: ArrayList()

            list.iterator().apply {
                while (hasNext()) {
                    if (TextUtils.equals(next()?.vehicleId, vehicle.vehicleId)) {
                        remove()
                    }
                }
            }

            list.add(vehicle)
            vehicles = list.toTypedArray()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VehicleContainer) return false

            // Element order matters, and two containers with null arrays are equal.
            return vehicles.contentEquals(other.vehicles)
        }

        override fun hashCode(): Int {
            return vehicles.contentHashCode()
        }
    }

    class Vehicle {
        @SerializedName("Color")
        var color: String? = null

        @SerializedName("VehicleImage")
        var vehicleImage: VehicleImage? = null

        @SerializedName("Icon")
        var icon: String? = null

        @SerializedName("ShowOnMap")
        var showOnMap: Boolean? = null

        @SerializedName("VehicleId")
        var vehicleId: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Vehicle) return false

            // The image is left out of this comparison, so vehicles that differ only in
            // vehicleImage are equal, and hashCode uses the same fields.
            return vehicleId == other.vehicleId &&
                    color == other.color &&
                    icon == other.icon &&
                    showOnMap == other.showOnMap
        }

        override fun hashCode(): Int {
            var result = vehicleId?.hashCode() ?: 0
            result = 31 * result + (color?.hashCode() ?: 0)
            result = 31 * result + (icon?.hashCode() ?: 0)
            result = 31 * result + (showOnMap?.hashCode() ?: 0)
            return result
        }

        /**
         * Gson reads the hex value from either "hexColor" or "hex".
         */
        data class VehicleImage(
            @SerializedName("url")
            private val _url: String = "",

            @SerializedName(
                value = "hexColor",
                alternate = ["hex"]
            )
            private val _hex: String = "",

            @SerializedName("year")
            val year: String = "",

            @SerializedName("model")
            val model: String = "",

            @SerializedName("make")
            val make: String = ""
        ) {
            /**
             * Every '#' is stripped and a blank value gives null, so "#FF0000" becomes "FF0000".
             */
            val hex: String?
                get() = if (_hex.isBlank().not()) {
                    if (_hex.contains("#")) _hex.replace("#", "") else _hex
                } else {
                    null
                }

            /**
             * Only an empty string maps to null; a url made only of whitespace is returned
             * unchanged.
             */
            val url: String?
                get() = _url.ifEmpty { null }

            /**
             * True only when year, model and make all contain non-whitespace text.
             */
            fun isDataPreFilled() = year.isNotBlank() && model.isNotBlank() && make.isNotBlank()
        }
    }
}
