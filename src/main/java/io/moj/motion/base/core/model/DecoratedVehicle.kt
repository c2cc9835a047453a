package io.moj.motion.base.core.model

import androidx.annotation.DrawableRes
import io.moj.java.sdk.model.Vehicle
import io.moj.motion.base.R

/**
 * A vehicle with what the user chose for it in storage: its colour, its map icon and whether it is
 * shown on the map.
 */
data class DecoratedVehicle(
    val vehicle: Vehicle,
    val decoration: Decoration? = null,
    val showOnMap: Boolean = true
) {

    data class Decoration(var color: AssetColor? = AssetColor.DEFAULT, val model: Model? = Model.DEFAULT)

    /**
     * The vehicle's map icon; [storageKey] is the value kept in storage.
     */
    enum class Model(
        val storageKey: String,
        @DrawableRes val onlineIconId: Int,
        @DrawableRes val offlineIconId: Int
    ) {
        DEFAULT("sedan", R.drawable.mk_car_sedan_online, R.drawable.mk_car_sedan_offline);

        companion object {
            /**
             * A null or unknown key gives DEFAULT.
             */
            fun fromString(key: String?): Model = values().firstOrNull { it.storageKey == key } ?: DEFAULT
        }
    }
}
