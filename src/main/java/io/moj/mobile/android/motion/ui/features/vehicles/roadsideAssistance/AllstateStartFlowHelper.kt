/*
 * Runs the roadside-assistance start flow for one vehicle and ends by opening
 * RoadsideAssistanceActivity, either with a filled AllstateRequest or with an error screen.
 * startFlow checks the VIN and any request already in progress, then either checks Allstate
 * availability at the vehicle's location or, when the vehicle has no mojio, fetches the user's
 * mojio list. Each result comes back through a Retrofit callback that calls into the helper again,
 * so control moves from availability to retrieveCredits, then proceed, and on failure to
 * processMojios and checkNextMojio. currentCheckingMojio and the mojioIds queue hold the state
 * that lets proceed fall back through the user's other mojios until one has active credits or none
 * are left.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.google.android.gms.maps.model.LatLng

import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.response.ListResponse
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.ui.widget.EnterVinDialog
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.AllstateRequest
import io.moj.motion.base.core.model.AllstateServiceCredits
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.core.model.enums.AllstateAccountStatus
import io.moj.motion.base.helper.FlavourManager

import java.util.ArrayDeque
import java.util.Queue

import org.koin.android.ext.android.getDefaultScope

import retrofit2.Call
import retrofit2.Response

class AllstateStartFlowHelper(
        private val fragment: BaseFragment,
        private val mojioClient: MojioClient,
        private val decoratedVehicle: DecoratedVehicle
) {
    private val getMojiosCallback: GetMojiosCallback = GetMojiosCallback(fragment.context)
    private val context: Context? = fragment.context
    private val callback: AllstateCreditsCallback = AllstateCreditsCallback(context)
    /**
     * Mojio whose credits are being checked: startFlow sets it to the vehicle's own mojio and
     * checkNextMojio replaces it from the queue; proceed puts it in the request.
     */
    private var currentCheckingMojio: String? = null
    /**
     * FIFO of other mojio ids still to try; processMojios fills it and checkNextMojio drains one
     * id per credit check.
     */
    private val mojioIds: Queue<String> = ArrayDeque()
    /**
     * Every failure path ends here, so the progress dialog is dismissed before the error screen
     * opens; a missing vehicle id is sent as an empty string, and context must be non-null or `!!`
     * throws.
     */
    fun displayCallAllstateDialog(titleId: Int, msgId: Int) {
        fragment.dialogHelper?.dismissProgress()
        context!!.startActivity(RoadsideAssistanceActivity.newIntentForAllstateError(context, decoratedVehicle.vehicle.id
                ?: "", titleId, msgId))
    }

    fun displayNoPairedDevicesError() {
        fragment.dialogHelper?.dismissProgress()
        context!!.startActivity(RoadsideAssistanceActivity.newIntentNoPairedDevicesError(context))
    }

    fun displayNoClaimedDevicesError() {
        fragment.dialogHelper?.dismissProgress()
        context!!.startActivity(RoadsideAssistanceActivity.newIntentNoClaimedDevicesError(context))
    }

    fun proceed(allstateServiceCredits: AllstateServiceCredits) {
        // Credits count only when both tests hold, e.g. 2 credits with ACTIVE status builds the
        // request, while 0 credits or any other status falls through to the next mojio.
        if (allstateServiceCredits.creditsAvailable != 0 && allstateServiceCredits.status == AllstateAccountStatus.ACTIVE) {
            fragment.dialogHelper?.dismissProgress()
            val request = AllstateRequest()
            request.vehicleId = decoratedVehicle.vehicle.id
            request.mojioId = if (currentCheckingMojio != null) currentCheckingMojio else decoratedVehicle.vehicle.mojioId
            request.vehicleLocation = if (decoratedVehicle.vehicle.location != null) LatLng(decoratedVehicle.vehicle.location!!.lat.toDouble(), decoratedVehicle.vehicle.location!!.lng.toDouble()) else null
            // The vehicle must have a decoration with a model, or `!!` throws here.
            request.vehicleIconResId = decoratedVehicle.decoration!!.model!!.onlineIconId
            request.credits = allstateServiceCredits.creditsAvailable
            request.vin = decoratedVehicle.vehicle.vin
            request.make = decoratedVehicle.vehicle.vinDetails?.make
            request.model = decoratedVehicle.vehicle.vinDetails?.model
            request.year = decoratedVehicle.vehicle.vinDetails?.year
            val fragment = fragment
            // Inside an Allstate screen the host activity is cast to RoadsideAssistanceActivity
            // and receives the request directly; elsewhere a new Allstate menu screen is started.
            if (fragment is BaseAllstateFragment) {
                (fragment.activity as RoadsideAssistanceActivity).onAccountRetrieved(request)
            } else if (context != null) {
                context.startActivity(RoadsideAssistanceActivity.newIntentForAllstateMenu(context, request))
            }
            return
        }
        // The mojio list is fetched only when no ids are queued and the current id is the
        // vehicle's own; otherwise the next queued id is tried, and an empty queue ends in the
        // no-benefits dialog.
        if (mojioIds.isEmpty() && currentCheckingMojio == decoratedVehicle.vehicle.mojioId) {
            mojioClient.v2Api!!.getMojios().enqueue(getMojiosCallback)
            return
        }
        checkNextMojio()
    }

    /**
     * The attempt number is stored on the single shared credits callback before the call is
     * enqueued, so its retry check sees the current attempt; with no servicesApi no call is sent.
     */
    fun retrieveCredits(attempt: Int) {
        callback.attempt = attempt
        mojioClient.servicesApi?.getCredits(currentCheckingMojio)?.enqueue(callback)
    }

    /**
     * Records the mojio versions through FlavourManager before handing the list to processMojios;
     * a successful response with null data goes no further.
     */
    private inner class GetMojiosCallback internal constructor(context: Context?) : LoggingCallback<ListResponse<Mojio>>(context, fragment.TAG) {
        override fun onCallbackResponse(call: Call<ListResponse<Mojio>>, response: Response<ListResponse<Mojio>>) {
            if (response.isSuccessful) {
                val mojios = response.body()?.data
                if (mojios != null) {
                    this@AllstateStartFlowHelper.context?.app?.getDefaultScope()?.get<FlavourManager>()?.mojioMR1Manager?.addOrUpdateMojiosVersions(mojios)
                    this@AllstateStartFlowHelper.processMojios(mojios)
                }
            } else {
                displayCallAllstateDialog(R.string.allstate_error_service_unable_to_connect_title, R.string.allstate_error_service_unable_to_connect_msg)
            }
        }

        override fun onCallbackFailure(call: Call<ListResponse<Mojio>>, t: Throwable) {
            displayCallAllstateDialog(R.string.allstate_error_service_unable_to_connect_title, R.string.allstate_error_service_unable_to_connect_msg)
        }

    }

    private inner class AllstateCreditsCallback internal constructor(context: Context?) : LoggingCallback<AllstateServiceCredits>(context, fragment.TAG) {
        private val MAX_ATTEMPTS = 3
        var attempt = 0
        override fun onCallbackResponse(call: Call<AllstateServiceCredits>, response: Response<AllstateServiceCredits>) {
            // A 204 counts as "not ready", not as success, so it is kept out of proceed even
            // though isSuccessful is true.
            if (response.isSuccessful && response.code() != 204) {
                proceed(response.body()!!)
            } else if (response.code() == 204 && attempt <= MAX_ATTEMPTS) {
                // No content yet: ask again after a short delay
                val looper = Looper.myLooper()
                // Trace: attempts 1, 2 and 3 each get a 204 and schedule the next call 3 s later;
                // attempt 4 fails `attempt <= MAX_ATTEMPTS` and shows the error, so at most four
                // requests are sent. If this thread has no looper, no retry is scheduled.
                if (looper != null) Handler(looper).postDelayed({ retrieveCredits(attempt + 1) }, 3000)
            } else {
                displayCallAllstateDialog(R.string.allstate_error_service_unable_to_connect_title, R.string.allstate_error_service_unable_to_connect_msg)
            }
        }

        override fun onCallbackFailure(call: Call<AllstateServiceCredits>, t: Throwable) {
            displayCallAllstateDialog(R.string.allstate_error_service_unable_to_connect_title, R.string.allstate_error_service_unable_to_connect_msg)
        }

    }

    /**
     * The checks run in order: a missing VIN opens the VIN dialog and a request in progress shows
     * its own message, both before any network call or progress dialog.
     */
    fun startFlow() {
        fragment.trackEvent(Event.SETTINGS_ROADSIDE_ASSISTANCE_TAP_CAR)
        if (decoratedVehicle.vehicle.vin == null) {
            if (context != null) EnterVinDialog(context, fragment.childFragmentManager).show(decoratedVehicle.vehicle.id
                    ?: "")
            return
        }
        if (AllStateUtils.hasRequestInProgress(fragment.requireContext(), decoratedVehicle.vehicle.id)) {
            if (context != null) displayCallAllstateDialog(R.string.allstate_error_service_in_progress_title, R.string.allstate_error_service_in_progress_msg)
            return
        }
        currentCheckingMojio = decoratedVehicle.vehicle.mojioId
        fragment.dialogHelper?.showProgress(R.string.roadside_assistance_checking_acc_status)
        // With no mojio on the vehicle, the availability check is skipped and the mojio list leads
        // straight to credit checks.
        if (currentCheckingMojio == null) {
            mojioClient.v2Api!!.getMojios().enqueue(getMojiosCallback)
        } else {
            processAvailability()
        }
    }

    private inner class AllstateAvailabilityCallback internal constructor(context: Context?) : LoggingCallback<Boolean>(context, fragment.TAG) {
        override fun onCallbackResponse(call: Call<Boolean>, response: Response<Boolean>) {
            if (response.isSuccessful) {
                // A true body leads to the credit check at attempt 1; a null body makes `!!`
                // throw.
                if (response.body()!!) {
                    retrieveCredits(1)
                } else {
                    displayCallAllstateDialog(R.string.allstate_error_service_unavailable_title, R.string.allstate_error_service_unavailable_msg)
                }
            } else {
                displayCallAllstateDialog(R.string.allstate_error_service_unable_to_connect_title, R.string.allstate_error_service_unable_to_connect_msg)
            }
        }

        override fun onCallbackFailure(call: Call<Boolean>, t: Throwable) {
            displayCallAllstateDialog(R.string.allstate_error_service_unable_to_connect_title, R.string.allstate_error_service_unable_to_connect_msg)
        }

    }

    /**
     * An empty list means the user has no claimed devices, which is a different error from "no
     * benefits".
     */
    fun processMojios(mojios: List<Mojio>) {
        if (mojios.isEmpty()) {
            displayNoClaimedDevicesError()
            return
        }
        // New ids are appended behind any already queued; duplicates are kept, except the mojio
        // just checked. If that was the only one, checkNextMojio ends in the no-benefits dialog.
        mojioIds.addAll(mojios.map { it.id }.filter { it != currentCheckingMojio })
        // Example: the vehicle's mojio A had no credits and the list is [A, B], so the queue
        // becomes [B] and B is checked next; with the list [A] the queue stays empty, but because
        // A is set, the no-benefits dialog follows.
        if (!mojioIds.isEmpty() || currentCheckingMojio != null) {
            checkNextMojio()
        } else {
            displayNoPairedDevicesError()
        }
    }

    /**
     * Availability is checked by the vehicle's coordinates, narrowed to floats; a vehicle without
     * a location is treated as unavailable, and a null servicesApi makes `!!` throw.
     */
    fun processAvailability() {
        if (decoratedVehicle.vehicle.location == null) {
            displayCallAllstateDialog(R.string.allstate_error_service_unavailable_title, R.string.allstate_error_service_unavailable_msg)
            return
        }
        mojioClient.servicesApi?.getAvailability(decoratedVehicle.vehicle.location!!.lat.toFloat(), decoratedVehicle.vehicle.location!!.lng.toFloat())!!.enqueue(AllstateAvailabilityCallback(context))
    }

    private fun checkNextMojio() {
        if (!mojioIds.isEmpty()) {
            // Each queued mojio starts its credit check again from attempt 1.
            currentCheckingMojio = mojioIds.poll()
            retrieveCredits(1)
        } else {
            displayCallAllstateDialog(R.string.roadside_assistance_no_benefits, R.string.roadside_assistance_no_benefits_msg)
        }
    }

    interface Listener {
        fun onApiGetSuccess(initialAllstateRequest: AllstateRequest)
        fun onApiGetError(throwable: Throwable)
    }

    companion object {
        private val TAG = AllstateStartFlowHelper::class.java.simpleName
    }

}
