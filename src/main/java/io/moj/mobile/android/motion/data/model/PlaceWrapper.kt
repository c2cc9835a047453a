package io.moj.mobile.android.motion.data.model

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import io.moj.mobile.android.motion.ui.shared.addressPicker.HistorySearchable

/**
 * A place the user picked, as kept in the search history (JSON): its address, split into the
 * street line and the rest, and its position.
 */
data class PlaceWrapper(val fullAddress: String?, val location: LatLng?) : HistorySearchable {

    constructor(place: Place) : this(place.address ?: place.name, place.latLng)

    /**
     * The first line of the address, e.g. "12 Main St".
     */
    val streetAddress: String?
        get() = fullAddress?.substringBefore(SEPARATOR)?.trim()

    /**
     * The rest of the address, e.g. "Springfield, IL 62704, USA".
     */
    val stateAddress: String?
        get() = fullAddress?.takeIf { it.contains(SEPARATOR) }?.substringAfter(SEPARATOR)?.trim()

    override fun getType(): HistorySearchable.SearchHistoryType = HistorySearchable.SearchHistoryType.Place

    override fun toString(): String = fullAddress.orEmpty()

    private companion object {
        const val SEPARATOR = ","
    }
}
