package io.moj.motion.base.core.model.opis

import android.os.Parcelable
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.motion.base.util.UnitConversionManager
import kotlinx.parcelize.Parcelize

/**
 * A fuel station with its latest price for each fuel grade. Prices are in dollars; each date is
 * when that price was reported, in epoch millis. [distanceToStation] is in kilometres from the
 * searched point, when the search had one, until [applyUnitConversionForDistance] turns it into the user's unit.
 */
@Parcelize
data class GasStation(
    val id: String? = null,
    val stationName: String? = null,
    val address1: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val phone: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    var distanceToStation: Double? = null,
    val unleadedPrice: Float = 0f,
    val unleadedDate: Long = 0L,
    val midGradePrice: Float = 0f,
    val midGradeDate: Long = 0L,
    val premiumPrice: Float = 0f,
    val premiumDate: Long = 0L,
    val dieselPrice: Float = 0f,
    val dieselDate: Long = 0L,
) : Parcelable {

    fun applyUnitConversionForDistance(unitConversionManager: UnitConversionManager) {
        distanceToStation = distanceToStation?.let {
            unitConversionManager.getConverter(DistanceUnit.KILOMETERS).convert(it)?.toDouble()
        }
    }
}
