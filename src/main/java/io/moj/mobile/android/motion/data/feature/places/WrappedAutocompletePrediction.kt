/*
 * Holds an autocomplete prediction together with a coordinate and distance that stay null until
 * assigned, and forwards text and place id lookups to the prediction.
 */
package io.moj.mobile.android.motion.data.feature.places

import android.text.style.CharacterStyle

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction

class WrappedAutocompletePrediction(
    var prediction: AutocompletePrediction
) {
    var latLng: LatLng? = null
    var distance: Double? = null
    fun getFullText(characterStyle: CharacterStyle?): CharSequence = prediction.getFullText(characterStyle)
    fun getPlaceId(): String = prediction.placeId
}
