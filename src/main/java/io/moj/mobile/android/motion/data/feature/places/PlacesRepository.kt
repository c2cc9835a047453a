/*
 * Wraps the Places SDK client for address search. fetchAutoCompletePredictions and fetchPlace each
 * launch one coroutine on the main dispatcher, await the SDK task and report either success or an
 * error message to the listener. batchPlaces fetches each suggestion's place in turn, fills in its
 * position and distance, and reports the located ones sorted. Every request carries the one
 * session token created with the repository. A CancellationException is rethrown in each catch, so
 * cancellation never reaches the error callbacks.
 */
package io.moj.mobile.android.motion.data.feature.places

import android.content.Context
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Address search for the pickers: suggestions for typed text near a place, a suggestion's place,
 * and the distance of each suggestion from an origin. Results reach [listener] on the main thread;
 * each call answers its job, so a newer search can cancel an older one.
 */
class PlacesRepository(context: Context, private val listener: PlacesRepositoryListener) {

    interface PlacesRepositoryListener {
        fun onAutoCompletePredictionSuccess(query: String, predictionList: List<AutocompletePrediction>)
        fun onAutoCompletePredictionError(error: String)
        fun onPlaceLookupSuccess(place: Place)
        fun onPlaceLookupError(error: String)
        fun onBatchPlaceLookupSuccess(placeList: List<WrappedAutocompletePrediction>)
    }

    /**
     * Built on the application context rather than the one passed in, so the client keeps no
     * reference to an activity given as context.
     */
    private val client = Places.createClient(context.applicationContext)
    private val token = AutocompleteSessionToken.newInstance()
    /**
     * Nothing in this class cancels this scope; callers stop work through the Job each method
     * returns.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    fun fetchAutoCompletePredictions(query: String, center: LatLng): Job = scope.launch {
        try {
            val request = FindAutocompletePredictionsRequest.builder()
                .setQuery(query)
                .setLocationBias(RectangularBounds.newInstance(offset(center, -BIAS_DEGREES), offset(center, BIAS_DEGREES)))
                .setSessionToken(token)
                .build()
            // The query goes back with the results so the listener can tell which typed text they
            // answer.
            listener.onAutoCompletePredictionSuccess(query, client.findAutocompletePredictions(request).await().autocompletePredictions)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // An exception without a message falls back to toString, so the listener always gets a
            // non-null string.
            listener.onAutoCompletePredictionError(e.message ?: e.toString())
        }
    }

    fun fetchPlace(placeId: String): Job = scope.launch {
        try {
            listener.onPlaceLookupSuccess(client.fetchPlace(placeRequest(placeId)).await().place)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            listener.onPlaceLookupError(e.message ?: e.toString())
        }
    }

    /**
     * Looks up the position of each suggestion and its distance (meters) from [origin]; the
     * suggestions come back nearest first. One that cannot be looked up is left out.
     */
    fun batchPlaces(predictions: List<WrappedAutocompletePrediction>, origin: LatLng): Job = scope.launch {
        // Lookups run one after another, not in parallel; mapNotNull drops a prediction whose
        // place has no latLng or whose lookup throws.
        val located = predictions.mapNotNull { prediction ->
            try {
                client.fetchPlace(placeRequest(prediction.getPlaceId())).await().place.latLng?.let { latLng ->
                    prediction.apply {
                        this.latLng = latLng
                        distance = distanceBetween(origin, latLng).toDouble()
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
        }
        // sortedBy is stable, so equal distances keep input order; an empty input still reports an
        // empty list.
        listener.onBatchPlaceLookupSuccess(located.sortedBy { it.distance })
    }

    private fun placeRequest(placeId: String) =
        FetchPlaceRequest.builder(placeId, PLACE_FIELDS).setSessionToken(token).build()

    private fun offset(center: LatLng, degrees: Double) = LatLng(center.latitude + degrees, center.longitude + degrees)

    /**
     * Location.distanceBetween writes meters into the first array element; one element is enough
     * because no bearings are needed.
     */
    private fun distanceBetween(from: LatLng, to: LatLng): Float {
        val result = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        return result[0]
    }

    private companion object {
        /**
         * The fetched Place carries only these fields; batchPlaces needs LAT_LNG to place each
         * suggestion.
         */
        val PLACE_FIELDS = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)

        /**
         * Suggestions are biased to about 50 km around the center.
         */
        const val BIAS_DEGREES = 0.45
    }
}
