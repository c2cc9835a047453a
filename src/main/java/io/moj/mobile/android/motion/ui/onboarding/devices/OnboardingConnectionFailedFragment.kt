/*
 * Screen shown when a device fails to connect during onboarding, offering a retry that removes the
 * device from the account and adds it back. Tapping "Try again" records an attempt for the IMEI
 * and sets deviceShouldBeReclaimed. It then unclaims the device by its id. When the unclaim
 * succeeds, the flag sends control on to a claim request by IMEI, and a successful claim hands the
 * returned Mojio to the onboarding activity. Both requests are asynchronous and linked only by
 * that flag. One progress dialog, opened at unclaim, covers both steps and is closed by whichever
 * callback ends the chain.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import io.moj.java.sdk.model.Mojio
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.ClaimMojioCallback
import io.moj.mobile.android.motion.data.callback.DataDeletionCallback
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.UnclaimMojioCallback
import io.moj.motion.base.analytics.Event

import org.koin.android.ext.android.get

import retrofit2.Call
import retrofit2.Response

class OnboardingConnectionFailedFragment : OnboardingDeviceFragment(), UnclaimMojioCallback.Listener, ClaimMojioCallback.Listener {

    /**
     * Has no backing field: every read yields FailureAttemptManagerDefault, so retry counts are
     * not kept in this fragment's own state.
     */
    private val failureAttemptManager: FailureAttemptManager
        get() = FailureAttemptManagerDefault
    /**
     * Read in onUnclaimSuccess: when true, a successful unclaim is followed by a claim request for
     * the same IMEI. It is set when "Try again" starts the unclaim, and cleared on unclaim error
     * and when the dialog is confirmed.
     */
    private var deviceShouldBeReclaimed: Boolean = false

    override fun getFragmentLayout(): Int = R.layout.fragment_onboarding_connection_failed_a

    override fun getFragmentTitle(): Int = R.string.onboarding_connection_failed_header_a

    override fun getExitTappedEvent(): Event = Event.ADD_CAR_UNABLE_TO_CONNECT_TO_DEVICE_EXIT_TAPPED

    override fun isBackEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the fragment was not built with arguments; mojioId may be
        // null here but is forced non-null once unclaim runs.
        mojioId = requireArguments().getString(ARG_MOJIO_ID)
        // The !! makes a missing IMEI argument fail at creation; newInstance always supplies both
        // values.
        imei = requireArguments().getString(ARG_MOJIO_IMEI)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        root
            .findViewById<Button>(R.id.btnContinue)
            .setOnClickListener {

                // The event is tracked before any network work, so each tap is counted even if a
                // later request fails.
                trackEvent(Event.ADD_CAR_UNABLE_TO_CONNECT_TO_DEVICE_TRY_AGAIN_TAPPED)

                // Note that the IMEI will be available here
                imei?.let { imei ->
                    failureAttemptManager.addAttempts(imei)
                }

                // Kick off the unclaim operation...
                deviceShouldBeReclaimed = true
                // Only starts the chain; the claim step is triggered later from onUnclaimSuccess,
                // not here.
                syncData(REQUEST_CODE_API_UNCLAIM_MOJIO)
            }

        return root
    }

    /**
     * Only the positive button acts; it clears the flag first so the unclaim path ends in
     * onUnclaimDevice rather than a re-claim.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                deviceShouldBeReclaimed = false
                onUnclaimDevice()
            }
        }
    }

    override fun syncData(requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_API_UNCLAIM_MOJIO -> {
                // The progress opened here is not reopened for the claim request; it stays up
                // until onUnclaimError, onClaimSuccess or onClaimError dismisses it.
                dialogHelper!!.showProgress(R.string.updating)

                // MojioClient is resolved from Koin on each call; the unclaim callback is wrapped
                // in DataDeletionCallback keyed by Mojio class and mojioId.
                get<MojioClient>()
                    .v2Api!!
                    .unclaimMojio(mojioId)
                    .enqueue(DataDeletionCallback(requireContext(), Mojio::class.java, mojioId!!, UnclaimMojioCallback(this, requestCode, true)))
            }
            REQUEST_CODE_API_CLAIM_MOJIO -> {
                // The claim body carries only the IMEI, so the device is identified by IMEI, not
                // by the old mojioId.
                val mojio = Mojio().apply {
                    iMEI = imei
                }
                get<MojioClient>()
                    .v2Api!!
                    .claimMojio(mojio)
                    .enqueue(DataPersistingCallback.wrap(requireContext(), ClaimMojioCallback(this, requestCode, true)))

            }
            else -> {
                // Any other request code is left to the base fragment.
                super.syncData(requestCode)
            }
        }
    }

    override fun onUnclaimSuccess() {
        if (deviceShouldBeReclaimed) {
            // syncData only enqueues the claim, so clearing the flag right after is safe; it stops
            // a later unclaim success from claiming again.
            syncData(REQUEST_CODE_API_CLAIM_MOJIO)
            deviceShouldBeReclaimed = false
        } else {
            onUnclaimDevice()
        }
    }

    /**
     * Clearing the flag on failure means no claim is attempted, and the progress opened for
     * unclaim is closed here.
     */
    override fun onUnclaimError(call: Call<Mojio>?, response: Response<Mojio>?) {
        deviceShouldBeReclaimed = false
        dialogHelper!!.dismissProgress()
    }

    override fun onClaimSuccess(mojio: Mojio?) {
        dialogHelper!!.dismissProgress()
        // A null body dismisses the progress but does not navigate, leaving the user on this
        // screen.
        mojio?.let {
            onboardingActivity.onConnectionRetry(it)
        }
    }

    /**
     * The flag is already false at this point, so a failed claim just closes the progress and
     * leaves the retry button usable.
     */
    override fun onClaimError(call: Call<Mojio>?, response: Response<Mojio>?) {
        dialogHelper!!.dismissProgress()
    }

    companion object {

        private const val TAG = "OnboardingConnectionFailedFragment"
        private const val ARG_MOJIO_ID = "ARG_MOJIO_ID"
        private const val ARG_MOJIO_IMEI = "ARG_MOJIO_IMEI"

        /**
         * Request codes are passed into the callbacks and route syncData between the unclaim and
         * claim branches.
         */
        private const val REQUEST_CODE_API_UNCLAIM_MOJIO = 0
        private const val REQUEST_CODE_API_CLAIM_MOJIO = 1

        /**
         * Stores both ids in the base onboarding arguments under the keys read back in onCreate.
         */
        fun newInstance(isOnboarding: Boolean, mojioId: String, imei: String): OnboardingConnectionFailedFragment {
            val fragment = OnboardingConnectionFailedFragment()

            fragment.arguments = OnboardingDeviceFragment.newArguments(isOnboarding).apply {
                putString(ARG_MOJIO_ID, mojioId)
                putString(ARG_MOJIO_IMEI, imei)
            }

            return fragment
        }
    }
}
