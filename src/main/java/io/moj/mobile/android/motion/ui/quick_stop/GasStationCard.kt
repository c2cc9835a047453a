package io.moj.mobile.android.motion.ui.quick_stop

import android.os.Parcelable
import androidx.annotation.LayoutRes
import com.google.android.gms.maps.model.LatLng
import io.moj.mobile.android.motion.R
import kotlinx.parcelize.Parcelize

/**
 * One page of the station detail pager: a photo of the station or its place on a map.
 */
sealed class GasStationCard : Parcelable

/**
 * @param base64Image the photo, base64 encoded
 */
@Parcelize
class Photo(val base64Image: String) : GasStationCard()

@Parcelize
class Location(val latLng: LatLng) : GasStationCard()

/**
 * The page layout of a card: both kinds share it (a photo fills its image, a location adds a map).
 */
@LayoutRes
fun getLayoutRes(card: GasStationCard): Int = when (card) {
    is Photo, is Location -> R.layout.item_repairpal_location
}
