/*
 * Sets up Google Play Services location and Places access for one context. Construction builds a
 * GoogleApiClient for location services with this object as its connection listener, creates a
 * Places client only when an API key is found, and, if location is on and a location permission is
 * held, starts an asynchronous fetch that caches the fused provider's last known location.
 * connect() must come after construction, because the client is only built in init.
 * getLastUserLatLng reads that cache, while getCurrentLocation is a separate suspend path that
 * asks for a fresh fix.
 */
package io.moj.motion.base.helper

import android.Manifest
import android.content.Context
import android.location.Location
import android.os.Bundle

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient

import io.moj.java.sdk.logging.Log
import io.moj.mobile.module.utility.android.os.DeviceUtils
import io.moj.mobile.module.utility.android.os.PackageUtils
import io.moj.mobile.module.utility.android.os.PermissionUtils

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Helper for using Google Play Services API Client
 */
class GoogleApiClientHelper(val context: Context) : ResultCallback<Status>, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    companion object {
        private val TAG = "GoogleApiClientHelper"
    }

    private var _lastUserLocation: Location? = null

    /** Can use Google Location Services */
    private val enabled = run {
        // Evaluated once at construction, so a permission granted or location switched on later is
        // not seen by this instance.
        DeviceUtils.isLocationEnabled(context)
                && (PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) || PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    /** Google API Client for Map */
    private var googleApiClient: GoogleApiClient? = null

    /** Fused Location Provider */
    val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    /** Google Places API Client */
    var placesClient : PlacesClient? = null
        private set

    // ========================================================================================
    // Callbacks - Google Play Services ResultCallback, GoogleApiClient ConnectionCallbacks

    override fun onConnected(connectionHint: Bundle?) {
        Log.i(TAG, "onConnected($connectionHint)")
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        Log.w(TAG, "onConnectionFailed($result)")
    }

    override fun onConnectionSuspended(cause: Int) {
        Log.i(TAG, "onConnectionSuspended($cause)")
        // Reconnects automatically after a suspension; init has already built the client before
        // any callback can arrive.
        googleApiClient!!.connect()
    }

    override fun onResult(status: Status) {
        Log.v(TAG, "onResult($status)")
    }

    // ========================================================================================
    // Interface

    fun connect() {
        val apiClient = googleApiClient!!
        // Prevents a second connect request; calls made while already connected or connecting only
        // log.
        if( !apiClient.isConnected && !apiClient.isConnecting ) {
            apiClient.connect()
        }
        else {
            Log.i(TAG, "connect() skipped")
        }
    }

    /**
     * Suspends until the task completes and resumes with the location, which the fused provider
     * can report as null when no fix is available; a task failure is rethrown to the caller.
     */
    suspend fun getCurrentLocation() : Location? = suspendCancellableCoroutine {cont ->
        val cts = CancellationTokenSource()

        val task = fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cts.token)

        task.addOnSuccessListener { loc -> cont.resume(loc) }
        task.addOnFailureListener { err -> cont.resumeWithException(err) }
        // Cancelling the coroutine also cancels the pending location request through its token.
        cont.invokeOnCancellation { cts.cancel() }
    }

    /**
     * A cached location at 49.28, -123.12 yields LatLng(49.28, -123.12); before the first fetch
     * succeeds the result is null.
     */
    fun getLastUserLatLng() : LatLng? {
        val lastLocation = lastUserLocation
        if( lastLocation != null ) {
            return LatLng(lastLocation.latitude, lastLocation.longitude)
        }
        else {
            return null
        }
    }

    val lastUserLocation: Location?
        get() = _lastUserLocation

    // ========================================================================================
    // Init

    init {

        // Google API Client (Maps, Location Services)
        if (googleApiClient == null) {
            googleApiClient = GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this@GoogleApiClientHelper)
                .addOnConnectionFailedListener(this@GoogleApiClientHelper)
                .build()
        }

        // Google Places client, only when an API key is configured
        if( placesClient == null ) {

            // With no key, placesClient stays null and callers must handle that.
            PackageUtils.getApiKey(context)?.let { apiKey ->
                Places.initialize(context, apiKey)
                placesClient = Places.createClient(context)
            }

        }

        if( enabled ) {
            // The listener runs later, so right after construction the cache is still null; a
            // successful result with a null location leaves the cache unchanged.
            fusedLocationClient.lastLocation.addOnSuccessListener { loc ->
                if( loc != null ) {
                    _lastUserLocation = loc
                }
            }
        }
    }
}
