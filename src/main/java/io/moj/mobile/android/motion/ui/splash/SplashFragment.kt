/*
 * Runs app start-up from a splash screen. It checks Google Play services, fetches the signed-in
 * user and deletes any push transports saved from earlier registrations. It then registers the
 * current FCM token as an activities observer, gates on phone verification, and loads vehicles,
 * Mojios and user storage before handing them to SplashActivity. Each step enqueues one
 * asynchronous call, and that call's listener method invokes syncData with the next request code,
 * so the chain advances one request at a time. Results are held in fields between steps. Every
 * launch of the login, phone or SMS screen must first take exitLock, which onActivityResult
 * releases when those screens return.
 */
package io.moj.mobile.android.motion.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.os.bundleOf

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson

import io.moj.java.sdk.Query
import io.moj.java.sdk.Resource
import io.moj.java.sdk.auth.AuthInterceptor
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.User
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.push.Observer
import io.moj.java.sdk.model.push.Timing
import io.moj.java.sdk.model.push.Transport
import io.moj.java.sdk.model.response.DataResponse
import io.moj.java.sdk.model.response.ListResponse
import io.moj.java.sdk.model.values.StorageEntry
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.DeleteTransportCallback
import io.moj.mobile.android.motion.data.callback.GetMojiosCallback
import io.moj.mobile.android.motion.data.callback.GetStorageCallback
import io.moj.mobile.android.motion.data.callback.GetVehiclesCallback
import io.moj.mobile.android.motion.data.callback.GetVehiclesDataPersistingCallback
import io.moj.mobile.android.motion.data.callback.UpdateObserverCallback
import io.moj.mobile.android.motion.data.callback.UpdateStorageCallback
import io.moj.mobile.android.motion.data.helper.StorageHelper
import io.moj.mobile.android.motion.data.model.Storage
import io.moj.mobile.android.motion.service.auth.MojioAuthenticator
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.RoadsideAssistanceActivity
import io.moj.mobile.android.motion.ui.home.HomeActivity
import io.moj.mobile.android.motion.ui.login.LoginActivity
import io.moj.mobile.android.motion.ui.phone.AddUpdatePhoneActivity
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.ui.sms.SmsVerificationActivity
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.android.motion.util.extension.getBoolean
import io.moj.mobile.module.utility.android.mojio.UserUtils
import io.moj.mobile.module.utility.android.view.applyAttributeColor
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.ILogoutCallback
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.api.PushNotificationApi
import io.moj.motion.data.api.V1Api
import io.moj.motion.data.api.V2Api
import io.moj.motion.data.util.Vehicle.VehiclesStorageUtils
import io.moj.motion.libraries.loggerApi.LoggerFeatureBootstrapper
import io.moj.motion.libraries.zendeskIntegration.ZendeskIntegration

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

import retrofit2.Call
import retrofit2.Response

/**
 * Implements every callback listener so that each network step reports back here. The class is
 * open so that a subclass can replace the screen launches, the lock handling and the final
 * hand-off.
 */
open class SplashFragment : BaseFragment(),
    SplashFragmentGetUserCallback.Listener,
    DeleteTransportCallback.Listener,
    GetMojiosCallback.Listener,
    GetVehiclesCallback.Listener,
    GetStorageCallback.Listener,
    UpdateStorageCallback.Listener,
    UpdateObserverCallback.Listener {

    companion object {
        private const val TAG = "SplashFragment"

        /**
         * Boolean argument that sends the fragment straight to the login screen, read both in
         * onCreateView and when building the login intent.
         */
        private const val EXTRA_OPEN_LOGIN_SCREEN = "EXTRA_OPEN_LOGIN_SCREEN"

        /**
         * Two sets of request codes are declared here. The API codes drive syncData, the listener
         * callbacks and onApiSyncError. The activity codes come back through onActivityResult,
         * which checks only the login, no-play-services, SMS and roadside ToS values.
         */
        private const val REQUEST_CODE_UPDATE_PLAY_SERVICES = 1
        private const val REQUEST_CODE_NO_PLAY_SERVICES = 3
        private const val REQUEST_CODE_API_GET_USER = 1
        private const val REQUEST_CODE_API_REMOVE_OLD_TRANSPORT = 2
        private const val REQUEST_CODE_API_UPDATE_NOTIFICATION_TOKEN_MOJIO = 3
        private const val REQUEST_CODE_API_GET_MOJIOS = 6
        private const val REQUEST_CODE_API_GET_VEHICLES = 7
        private const val REQUEST_CODE_API_GET_STORAGE = 8
        private const val REQUEST_CODE_LOGIN = 2

        private const val REQUEST_CODE_SMS_VERIFICATION = 4

        private const val REQUEST_CODE_ROADSIDE_ACCEPTED_TERMS = 10
        private const val REQUEST_CODE_UPDATE_RA_TOS = 11

        private const val TAG_DIALOG_GOOGLE_PLAY = "TAG_DIALOG_GOOGLE_PLAY"
        private const val TAG_DIALOG_SESSION_EXPIRED = "TAG_DIALOG_SESSION_EXPIRED"

        /**
         * The observer key names the single activities observer. Each prefix is joined to a stored
         * instance id to name a transport to delete.
         */
        const val KEY_OBSERVER_ACTIVITIES = "activities-all"
        const val KEY_GCM_PREFIX = "gcm://"
        const val KEY_FCM_PREFIX = "fcm://"

        /**
         * The flag is stored in the arguments rather than a field, so it survives the fragment
         * being recreated.
         */
        fun newInstance(shouldOpenLoginScreen: Boolean = false): SplashFragment {
            val args = bundleOf(EXTRA_OPEN_LOGIN_SCREEN to shouldOpenLoginScreen)

            return SplashFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Set when SMS or phone verification returns RESULT_OK and passed to SplashActivity at the
     * end.
     */
    private var firstLogin = false
    /**
     * Null means no roadside ToS answer is known yet. The value is filled from the login result or
     * the ToS screen, and is written to storage when storage lacks the acceptance key.
     */
    private var roadsideAssistanceTosAcceptance: Boolean? = null
    /**
     * True while a login, phone or SMS screen launch is in flight. The same instance is handed to
     * SplashActivity.finalizeInit.
     */
    private val exitLock = AtomicBoolean()
    internal lateinit var root: View
    private var progressBar: ProgressBar? = null
    private var linearPoweredByMojio: LinearLayout? = null
    private var showOnMapToBeSaved: VehiclesStorage? = null
    /**
     * Filled by the vehicle and Mojio success callbacks and read only when finalizeInit runs after
     * storage arrives.
     */
    private val vehicleList: ArrayList<Vehicle> = ArrayList()
    private val mojioList: ArrayList<Mojio> = ArrayList()
    /**
     * Set by onApiGetUserSuccess; later steps read it with !!, and they are only reached after
     * that success.
     */
    internal var user: User? = null
    /**
     * Limits the push-registration toast to once per fragment instance, even if both the
     * missing-token and observer-error paths run.
     */
    private var didShowPushRegistrationError = false
    private val loggerFeatureBootstrapper: LoggerFeatureBootstrapper by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_splash, container, false)
        progressBar = root.findViewById(R.id.progress)
        linearPoweredByMojio = root.findViewById(R.id.linear_powered_by_mojio)

        progressBar!!.applyAttributeColor(requireContext(), R.attr.welcomeForegroundColor)
        linearPoweredByMojio!!.visibility = if (resources.getBoolean(R.bool.splash_powered_by_enabled)) View.VISIBLE else View.INVISIBLE

        // used for cases where the login screen will be opened directly
        if (arguments?.getBoolean(EXTRA_OPEN_LOGIN_SCREEN) == true) {
            // The lock taken here means that if the get-user chain started from onResume later
            // fails into startAppWithoutUser, that second launch is refused until the login screen
            // returns.
            startAppWithoutUser()
        }

        return root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. Returning from any launched screen therefore restarts the whole
        // chain from fetching the user.
        initialize()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "onActivityResult()")

        if (requestCode == REQUEST_CODE_LOGIN) {
            // Only finishes the host when login was not OK; the acceptance read and the unlock
            // below still run.
            if (resultCode != Activity.RESULT_OK) requireActivity().finish()

            // A roadside ToS answer given during login is kept so the storage step can write it
            // instead of asking again.
            if (data != null && data.hasExtra("RESULT_KEY_RA_ACCEPTANCE")) {
                roadsideAssistanceTosAcceptance = data.getBooleanExtra("RESULT_KEY_RA_ACCEPTANCE", false)
            }

            // Releasing the lock lets the chain restarted by the next onResume launch screens
            // again.
            unlock()
        } else if (requestCode == REQUEST_CODE_NO_PLAY_SERVICES) {
            requireActivity().finish()
        } else if (requestCode == REQUEST_CODE_SMS_VERIFICATION) {
            // RESULT_OK from either the add-phone or the SMS screen, both launched with this code,
            // counts as a first login.
            if (resultCode == Activity.RESULT_OK) firstLogin = true
            else requireActivity().finish()

            unlock()
        } else if (requestCode == REQUEST_CODE_ROADSIDE_ACCEPTED_TERMS) {
            // Only RESULT_OK counts as acceptance. Any other result, including a back press,
            // stores false, and that false is still written to storage.
            roadsideAssistanceTosAcceptance = resultCode == Activity.RESULT_OK
            syncData(REQUEST_CODE_UPDATE_RA_TOS)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Each branch enqueues one request whose callback calls back into this fragment. A code with
     * no branch does nothing.
     */
    override fun syncData(requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_API_GET_USER -> {
                Log.d(TAG, "Getting user from server...")
                val context = requireContext()
                val v2Api = get<MojioClient>().v2Api!!
                val getUserCall = v2Api.getUser()
                // SplashFragmentGetUserCallback reports to onApiGetUserSuccess, onApiGetUserError
                // or onApiGetUserFailure, with the request code kept for retry handling.
                getUserCall.enqueue(
                    DataPersistingCallback.wrap(
                        context, SplashFragmentGetUserCallback(
                            this, this, requestCode,
                            true, Event.SPLASH_GET_USER_TIMEOUT
                        )
                    )
                )
            }
            // Deletes one saved transport per pass. The first non-empty id in the order GCM,
            // old-sender FCM, expired FCM, current FCM is sent, and the branch returns. onRemoved
            // then clears that preference and re-enters here. For example, with a GCM id and a
            // current FCM id stored, the first pass deletes the GCM transport and clears its id.
            // The second pass deletes the FCM transport, and onRemoved then moves on to the token
            // update.
            REQUEST_CODE_API_REMOVE_OLD_TRANSPORT -> {
                // A detached fragment ends the chain here without a user-visible result.
                val context = context ?: return

                // Clean existing instance IDs first
                val gcmInstanceId = Preference.GCM_INSTANCE_ID.getValue(context)
                if (!gcmInstanceId.isNullOrEmpty()) {
                    val pushNotificationApi = get<MojioClient>().pushNotificationApi!!
                    val deleteTransportCall = pushNotificationApi.deleteTransport(KEY_GCM_PREFIX + Preference.GCM_INSTANCE_ID.getValue(context) ?: "")
                    deleteTransportCall.enqueue(DeleteTransportCallback(this, this, requestCode,
                        true, DeleteTransportCallback.Listener.InstanceType.GCM,
                        Event.SPLASH_REMOVE_OLD_OBSERVER_TIMEOUT))
                    return
                }

                val fcmFromOldSenderId = Preference.FCM_INSTANCE_ID_FOR_OLD_SENDER_ID.getValue(context)
                if (!fcmFromOldSenderId.isNullOrEmpty()) {
                    val pushNotificationApi = get<MojioClient>().pushNotificationApi!!
                    val deleteTransportCall = pushNotificationApi.deleteTransport(KEY_GCM_PREFIX + Preference.FCM_INSTANCE_ID_FOR_OLD_SENDER_ID.getValue(context) ?: "")
                    deleteTransportCall.enqueue(
                        DeleteTransportCallback(this, this, requestCode,
                        true, DeleteTransportCallback.Listener.InstanceType.FCM_OLD_SENDER_ID,
                        Event.SPLASH_REMOVE_OLD_OBSERVER_TIMEOUT)
                    )
                    return
                }

                val fcmInstanceIdExpired = Preference.FCM_EXPIRED_INSTANCE_ID.getValue(context)
                if (!fcmInstanceIdExpired.isNullOrEmpty()) {
                    val pushNotificationApi = get<MojioClient>().pushNotificationApi!!
                    val deleteTransportCall = pushNotificationApi.deleteTransport(KEY_FCM_PREFIX + Preference.FCM_EXPIRED_INSTANCE_ID.getValue(context) ?: "")
                    deleteTransportCall.enqueue(DeleteTransportCallback(this, this, requestCode,
                        true, DeleteTransportCallback.Listener.InstanceType.FCM_EXPIRED_ID,
                        Event.SPLASH_REMOVE_OLD_OBSERVER_TIMEOUT))
                    return
                }

                // The current FCM id is deleted remotely but its preference is kept, because the
                // token update that follows re-registers the same token.
                val fcmInstanceId = Preference.FCM_INSTANCE_ID.getValue(context)
                if (!fcmInstanceId.isNullOrEmpty()) {
                    val pushNotificationApi = get<MojioClient>().pushNotificationApi!!
                    val deleteTransportCall = pushNotificationApi.deleteTransport(KEY_FCM_PREFIX + Preference.FCM_INSTANCE_ID.getValue(context) ?: "")
                    deleteTransportCall.enqueue(DeleteTransportCallback(this, this, requestCode,
                        true, DeleteTransportCallback.Listener.InstanceType.FCM,
                        Event.SPLASH_REMOVE_OLD_OBSERVER_TIMEOUT))
                    return
                }

                // If we come down here, it means there isn't any instance of notification previously saved
                syncData(REQUEST_CODE_API_UPDATE_NOTIFICATION_TOKEN_MOJIO)
            }
            REQUEST_CODE_API_UPDATE_NOTIFICATION_TOKEN_MOJIO -> {
                Log.d(TAG, "Updating notification token...")
                val context = context ?: return
                // With no stored token, the error toast is shown and login continues without push,
                // so a push problem never blocks entry to the app.
                val fcmToken = Preference.FCM_INSTANCE_ID.getValue(context)
                if (fcmToken != null) {
                    updateNotificationsToken(fcmToken)
                } else {
                    showPushRegistrationError()
                    startAppWithUser(user!!)
                }
            }
            REQUEST_CODE_API_GET_MOJIOS -> {
                Log.d(TAG, "Getting Mojios from server...")
                val context = requireContext()
                // The fetch size comes from a resource integer, and results are ordered by
                // creation time.
                val query = Query()
                    .top(resources.getInteger(R.integer.update_service_mojios_to_sync))
                    .orderBy("CreatedOn")
                val v2Api = get<V2Api>()
                val getMojiosCall = v2Api.getMojios(query)
                getMojiosCall.enqueue(
                    DataPersistingCallback.wrap(
                        context, GetMojiosCallback(
                            this, requestCode, true,
                            Event.SPLASH_GET_MOJIOS_TIMEOUT
                        )
                    )
                        .withDelete(Mojio::class.java)
                )
            }
            REQUEST_CODE_API_GET_VEHICLES -> {
                Log.d(TAG, "Getting vehicles from server...")
                val context = requireContext()
                val query = Query()
                    .top(resources.getInteger(R.integer.update_service_vehicles_to_sync))
                    .orderBy("CreatedOn")

                val v2Api = get<V2Api>()
                val getVehiclesCall = v2Api.getVehicles(query)
                // Vehicles use their own persisting callback rather than
                // DataPersistingCallback.wrap; both hand the result to GetVehiclesCallback for
                // this fragment.
                getVehiclesCall.enqueue(
                    GetVehiclesDataPersistingCallback(
                        context, GetVehiclesCallback(
                            this, requestCode,
                            true, Event.SPLASH_GET_VEHICLES_TIMEOUT
                        )
                    )
                )
            }
            REQUEST_CODE_API_GET_STORAGE -> {
                Log.d(TAG, "Getting storage from server...")
                val context = requireContext()
                val v1Api = get<V1Api>()
                // Reads storage attached to the USER resource for the fetched user's id.
                val getStorageCall = v1Api.getStorage(Resource.USER.path, user!!.id)
                getStorageCall.enqueue(
                    DataPersistingCallback.wrap(
                        context, GetStorageCallback(
                            this, requestCode, true
                        )
                    )
                        .withDelete(Storage::class.java)
                )
            }
            REQUEST_CODE_UPDATE_RA_TOS -> {
                // Without a recorded answer nothing is written and the chain stops here.
                val accepted = roadsideAssistanceTosAcceptance ?: return
                val context = requireContext()
                // Writes the acceptance under the roadside key. The result comes back through
                // onUpdateStorageSuccess or onUpdateStorageError with REQUEST_CODE_UPDATE_RA_TOS,
                // which triggers a fresh storage read.
                StorageHelper.updateTosStatus(
                    context.app,
                    getString(R.string.roadside_assistance_terms_acceptance_key),
                    accepted,
                    UpdateStorageCallback(
                        this@SplashFragment,
                        requestCode,
                        true
                    )
                )
            }
        }
    }

    /**
     * Builds an activities observer with edge timing whose transport delivers to the given FCM
     * token, and updates it under the activities resource. Both success and error continue to
     * startAppWithUser.
     */
    private fun updateNotificationsToken(fcmToken: String) {
        // Build observer for all activities
        val transport = Transport.forAndroid(fcmToken)
        val activitiesObserver = Observer.Builder(KEY_OBSERVER_ACTIVITIES)
            .type(Observer.Type.ACTIVITY)
            .transport(transport)
            .timing(Timing.EDGE)
            .throttle(0, 0, 0, 0)
            .build()

        // Make the connection
        val pushNotificationApi = get<MojioClient>().pushNotificationApi!!
        val observerUpdateCall = pushNotificationApi.updateObserver(Resource.ACTIVITIES.path, KEY_OBSERVER_ACTIVITIES, activitiesObserver)
        observerUpdateCall.enqueue(
            UpdateObserverCallback(
                this, REQUEST_CODE_API_UPDATE_NOTIFICATION_TOKEN_MOJIO,
                true, Event.SPLASH_UPDATE_OBSERVER_TIMEOUT
            )
        )
    }

    /**
     * Cancelling a single request abandons start-up by finishing the host activity.
     */
    override fun onCancelRequest() {
        super.onCancelRequest()
        progressBar!!.visibility = View.GONE
        activity?.finish()
    }

    /**
     * Cancelling from a set of failed requests logs out instead. LogoutCallback then reopens login
     * if the fragment is still resumed.
     */
    override fun onCancelRequest(requestCodes: HashSet<Int>) {
        super.onCancelRequest()

        progressBar!!.visibility = View.GONE
        val context = requireContext()
        context.app.logout(LogoutCallback(this))
    }

    /**
     * A null user is treated as a plain authentication failure and goes to the login screen
     * without the session-expired dialog.
     */
    override fun onApiGetUserSuccess(user: User?) {
        user?.let {
            // The refresh event is tracked only while attached and when the resource flag enables
            // it.
            if (isAdded && resources.getBoolean(R.bool.app_evaluate_refresh_rate_enabled)) {
                Event.APP_REFRESH_USER_EVENT.track(requireContext())
            }

            this.user = user

            // Support login uses the first email's address, or null when the user has none.
            ZendeskIntegration.login(
                user.id,
                user.firstName,
                user.lastName,
                user.emails.firstOrNull()?.address
            )

            syncData(REQUEST_CODE_API_REMOVE_OLD_TRANSPORT)
        } ?: onAuthenticationFailure(false)
    }

    /**
     * A 401 counts as an expired session only if a primary user id was saved by an earlier
     * startAppWithUser. For example, a fresh install receiving 401 has no saved id and goes
     * straight to login, while a returning user sees the expired-session dialog.
     */
    override fun onApiGetUserError(call: Call<User>?, response: Response<User>?) {
        val context = context ?: return
        var hasSessionExpired = false
        if (response != null && response.code() == 401) {
            val primaryUserId = Preference.PRIMARY_USER.getValue(context)
            if (primaryUserId != null) hasSessionExpired = true
        }

        onAuthenticationFailure(hasSessionExpired)
    }

    override fun onApiGetUserFailure(call: Call<User>?, t: Throwable?) {
        val context = context ?: return
        // In debug builds the failure is shown as a toast, except when the cause is the
        // missing-access-token message.
        if (loggerFeatureBootstrapper.isDebugEnabled && t?.cause?.message != AuthInterceptor.NO_ACCESS_TOKEN_MSG) {
            Toast.makeText(context, t?.localizedMessage ?: "Unknown error", Toast.LENGTH_LONG).show()
        }
    }

    override fun onRetryRequest(requestCodes: HashSet<Int>) {
        // Retrying the user fetch opens login instead of repeating the request; other codes use
        // the base retry.
        if (requestCodes.contains(REQUEST_CODE_API_GET_USER)) startAppWithoutUser()
        else super.onRetryRequest(requestCodes)
    }

    override fun onUpdateObserverSuccess() {
        // Observer registration succeeded, so the user flow continues from the phone check.
        startAppWithUser(user!!)
    }

    override fun onUpdateObserverError(call: Call<Observer>?, response: Response<Observer>?) {
        // Observer failure only shows the one-time toast, and the user flow continues exactly as
        // on success.
        showPushRegistrationError()
        startAppWithUser(user!!)
    }

    override fun onApiGetVehiclesSuccess(vehicles: List<Vehicle>?) {
        // In case the user manages to logout while making the call, just return
        if (context == null) return

        Log.d(TAG, "Successfully retrieved vehicles from server.")

        // Cleared first so a chain restarted by onResume does not append the same vehicles twice.
        vehicleList.clear()
        vehicles?.let(vehicleList::addAll)

        // The fixed order is vehicles, then Mojios, then storage, and each success triggers the
        // next.
        syncData(REQUEST_CODE_API_GET_MOJIOS)
    }

    override fun onApiGetVehiclesError(
        call: Call<ListResponse<Vehicle>>?,
        response: Response<ListResponse<Vehicle>>?
    ) {
        onApiSyncError(response, REQUEST_CODE_API_GET_VEHICLES)
    }

    override fun onApiGetMojiosSuccess(mojios: List<Mojio>?) {
        // In case the user manages to logout while making the call, just return
        if (context == null) return

        Log.d(TAG, "Successfully retrieved Mojios from server.")

        // Same clear-then-fill rule as the vehicle list, for Mojios repeated across restarts.
        mojioList.clear()
        mojios?.let(mojioList::addAll)

        syncData(REQUEST_CODE_API_GET_STORAGE)
    }

    override fun onApiGetMojiosError(
        call: Call<ListResponse<Mojio>>?,
        response: Response<ListResponse<Mojio>>?
    ) {
        onApiSyncError(response, REQUEST_CODE_API_GET_MOJIOS)
    }

    /**
     * When the roadside ToS feature is on and entries exist, there are three cases: the acceptance
     * key is present, so init finishes; an answer is known but not stored, so it is written and
     * storage is read again; or no answer exists, so the ToS screen opens. For example, if the key
     * is missing and login returned true, the write runs, the second read finds the key and init
     * finishes.
     */
    override fun onApiGetStorageSuccess(storageEntries: List<StorageEntry>?) {
        val context = context

        // The roadside ToS is only requested when enabled and its acceptance is not stored yet
        if (context != null && context.getBoolean(R.bool.sign_up_show_roadside_tos) && storageEntries != null) {
            if (storageEntries.any { it.key == getString(R.string.roadside_assistance_terms_acceptance_key) }) {
                val storage: VehiclesStorage? = VehiclesStorageUtils.fromStorageList(storageEntries, get<Gson>())
                finalizeInit(mojioList, vehicleList, storage)
            } else if (roadsideAssistanceTosAcceptance != null) {
                syncData(REQUEST_CODE_UPDATE_RA_TOS)
            } else {
                showRoadsideToS()
            }
            return
        }

        // Reached when the feature is off, the fragment is detached or entries are null, as with
        // the 404 path. The storage is parsed from whatever list arrived.
        val storage: VehiclesStorage? = VehiclesStorageUtils.fromStorageList(storageEntries, get<Gson>())
        finalizeInit(mojioList, vehicleList, storage)
    }

    override fun onApiGetStorageError(
        call: Call<DataResponse<StorageEntry>>?,
        response: Response<DataResponse<StorageEntry>>?
    ) {
        onApiSyncError(response, REQUEST_CODE_API_GET_STORAGE)
    }

    override fun onUpdateStorageSuccess(storageData: String?, requestCode: Int) {
        // A ToS write is followed by a fresh read so that the ToS check above sees the new key.
        // Any other code parses the returned data and finishes directly.
        if (requestCode == REQUEST_CODE_UPDATE_RA_TOS) {
            syncData(REQUEST_CODE_API_GET_STORAGE)
        } else {
            val storage: VehiclesStorage? = VehiclesStorageUtils.fromStorage(storageData, get<Gson>())
            finalizeInit(mojioList, vehicleList, storage)
        }
    }

    override fun onUpdateStorageError(call: Call<String>?, response: Response<String>?, requestCode: Int) {
        // The caller's request code is passed on, so a failed ToS write is reported under
        // REQUEST_CODE_UPDATE_RA_TOS.
        onApiSyncError(response, requestCode)
    }

    override fun onRemoved(instanceType: DeleteTransportCallback.Listener.InstanceType) {
        val context = context ?: return
        // For the three old id types, the stored id is cleared before re-entering the removal
        // step. Without that, the same transport would be chosen again on every pass.
        if (instanceType == DeleteTransportCallback.Listener.InstanceType.GCM) {
            Preference.GCM_INSTANCE_ID.setValue(context, null, true)
            syncData(REQUEST_CODE_API_REMOVE_OLD_TRANSPORT)
        } else if (instanceType == DeleteTransportCallback.Listener.InstanceType.FCM_OLD_SENDER_ID) {
            Preference.FCM_INSTANCE_ID_FOR_OLD_SENDER_ID.setValue(context, null, true)
            syncData(REQUEST_CODE_API_REMOVE_OLD_TRANSPORT)
        } else if (instanceType == DeleteTransportCallback.Listener.InstanceType.FCM_EXPIRED_ID) {
            Preference.FCM_EXPIRED_INSTANCE_ID.setValue(context, null, true)
            syncData(REQUEST_CODE_API_REMOVE_OLD_TRANSPORT)
        } else {
            // The current FCM id is left stored and the flow moves straight to re-registering it.
            syncData(REQUEST_CODE_API_UPDATE_NOTIFICATION_TOKEN_MOJIO)
        }
    }

    /**
     * Opens home in normal state for the saved selected asset, or does nothing if detached.
     */
    open fun onOfflineSyncSuccess() {
        progressBar!!.visibility = View.GONE
        context?.let {
            startActivity(HomeActivity.newNormalStateIntent(
                it,
                Preference.SELECTED_ASSET.getValue(it))
            )
        }
    }

    /**
     * The progress bar is shown again on every resume; the chain only starts when Play services
     * are available.
     */
    private fun initialize() {
        progressBar!!.visibility = View.VISIBLE

        val playServicesAvailable = checkPlayServices()
        if (playServicesAvailable) {
            syncData(REQUEST_CODE_API_GET_USER)
        }
    }

    /**
     * Returns false whenever Play services are not ready, so nothing is fetched. A resolvable
     * problem shows Google's own dialog. Otherwise a non-cancelable alert reports back with
     * REQUEST_CODE_NO_PLAY_SERVICES, and onActivityResult finishes the activity. The next resume
     * checks again.
     */
    private fun checkPlayServices(): Boolean {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val result = apiAvailability.isGooglePlayServicesAvailable(requireContext())
        if (result != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(result)) {
                val dialog = apiAvailability.getErrorDialog(requireActivity(), result, REQUEST_CODE_UPDATE_PLAY_SERVICES)
                dialog?.show()
            } else {
                Log.w(TAG, "PetTracker is ineligible for Google Play Services")

                val context = context
                context?.let {
                    AlertDialogFragment.Builder(it)
                        .message(R.string.dialog_no_play_services_message)
                        .positiveButton(R.string.ok)
                        .cancelable(false)
                        .target(
                            this@SplashFragment,
                            REQUEST_CODE_NO_PLAY_SERVICES
                        )
                        .show(parentFragmentManager, TAG_DIALOG_GOOGLE_PLAY)
                }
            }

            return false
        }

        return true
    }

    /**
     * Saves the primary user id, first email and creation time, then gates on phone state. These
     * saved values are what later 401 handling uses to recognise an expired session.
     */
    private fun startAppWithUser(user: User) {
        val context = context ?: return

        // Save primary user data into shared preferences
        Preference.PRIMARY_USER.setValue(context, user.id)
        user.emails?.firstOrNull()?.let {
            Preference.USER_EMAIL.setValue(context, it.address)
        }

        Preference.USER_CREATED_ON_TIME.setValue(context, user.createdOn)
        // A user with no phone number at all goes to the add-phone screen.
        if (UserUtils.getAnyPhoneNumber(user) != null) {
            val authenticator = get<MojioAuthenticator>()
            val phone = authenticator.phoneNumber
            // Because && binds tighter than ||, this reads as: the authenticator's phone is
            // verified for this user, or there is no authenticator phone and the user has some
            // verified number. For example, an authenticator phone that is unverified sends the
            // user to SMS verification even if another number is verified.
            if (phone != null && UserUtils.isPhoneNumberVerified(user, phone)
                || phone == null && UserUtils.getFirstVerifiedPhoneNumber(user) != null) {
                Event.login(context, user)

                // Only a verified user is tracked as logged in and continues to the data sync.
                syncData(REQUEST_CODE_API_GET_VEHICLES)
            } else {
                startAppWithUserWithUnverifiedPhone(user, phone)
            }
        } else {
            startAppWithUserWithNoPhone(user)
        }
    }

    /**
     * When the lock is already held, the call is dropped with a warning. This keeps the login
     * screen from opening twice.
     */
    open fun startAppWithoutUser() {
        Log.d(TAG, "startAppWithoutUser()")
        if (lock()) {
            progressBar!!.visibility = View.GONE
            context?.let {
                val shouldOpenLoginScreen = arguments?.getBoolean(EXTRA_OPEN_LOGIN_SCREEN) == true
                startActivityForResult(LoginActivity.newIntent(it, shouldOpenLoginScreen), REQUEST_CODE_LOGIN)
            }
        }
    }

    private fun startAppWithUserWithNoPhone(user: User) {
        Log.d(TAG, "startAppWithUserWithNoPhone()")
        if (lock()) {
            progressBar!!.visibility = View.GONE
            context?.let {
                // The add-phone screen reuses the SMS request code, so its result takes the same
                // unlock and first-login path.
                startActivityForResult(AddUpdatePhoneActivity.newIntent(it, user.id, null, true), REQUEST_CODE_SMS_VERIFICATION)
            }
        }
    }

    private fun startAppWithUserWithUnverifiedPhone(user: User, phone: String?) {
        Log.d(TAG, "startAppWithUserWithUnverifiedPhone()")
        if (lock()) {
            progressBar!!.visibility = View.GONE

            // The authenticator's phone is preferred; otherwise the user's last unverified number
            // is chosen.
            var phoneToVerify: String? = phone
            if (phoneToVerify == null) {
                phoneToVerify = UserUtils.getLastUnverifiedPhoneNumber(user)
            }

            context?.let {
                startActivityForResult(SmsVerificationActivity.newIntent(it, user.id, phoneToVerify, true), REQUEST_CODE_SMS_VERIFICATION)
            }
        }
    }

    /**
     * Only acts when hosted by SplashActivity; any other host gets no hand-off and start-up stops
     * here.
     */
    open fun finalizeInit(mojios: List<Mojio>, vehicles: List<Vehicle>, vehiclesStorage: VehiclesStorage?) {
        val activity = activity as? SplashActivity
        activity?.finalizeInit(mojios, vehicles, vehiclesStorage, firstLogin, exitLock)
    }

    private fun showPushRegistrationError() {
        if (!didShowPushRegistrationError) {
            didShowPushRegistrationError = true
            Toast.makeText(context, R.string.error_fcm_registration_failed, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * With an expired session, a dialog whose button logs out is shown, and LogoutCallback then
     * reopens login. Otherwise login opens directly.
     */
    private fun onAuthenticationFailure(hasSessionExpired: Boolean) {
        progressBar?.visibility = View.VISIBLE
        if (hasSessionExpired) {
            val sessionExpiredDialog = AlertDialogFragment.newInstance(R.string.onboarding_disabled_dialog_title,
                getString(R.string.error_token_logout), getString(R.string.ok), null, false)
            sessionExpiredDialog.setOnClickListener { _, _ ->
                val context = requireContext()
                context.app.logout(LogoutCallback(this))
            }
            sessionExpiredDialog.show(parentFragmentManager, TAG_DIALOG_SESSION_EXPIRED)
        } else {
            startAppWithoutUser()
        }
    }

    /**
     * A null response shows a debug toast naming the API group, then logs out. A 401 shows the
     * expired-session dialog. A 404 on storage is treated as empty storage, and a 404 on any other
     * request only hides progress. Other codes show the base retry dialog. For example, a storage
     * 404 calls onApiGetStorageSuccess(null), which skips the ToS branch and finishes init.
     */
    private fun onApiSyncError(response: Response<*>?, requestCode: Int) {
        progressBar!!.visibility = View.GONE

        if (response == null) {
            val context = this.context ?: return

            val api = when {
                requestCode == REQUEST_CODE_API_GET_USER -> "V2 API"
                requestCode == REQUEST_CODE_API_UPDATE_NOTIFICATION_TOKEN_MOJIO -> "PUSH"
                requestCode == REQUEST_CODE_UPDATE_RA_TOS -> "V1 API"
                requestCode == REQUEST_CODE_API_GET_MOJIOS || requestCode == REQUEST_CODE_API_GET_VEHICLES -> "V2 API"
                requestCode == REQUEST_CODE_API_GET_STORAGE -> "V1 API"
                else -> "Unknown"
            }

            if (loggerFeatureBootstrapper.isDebugEnabled)
                Toast.makeText(context, "URL error: $api", Toast.LENGTH_LONG).show()

            requireContext().app.logout(LogoutCallback(this))
        } else if (response.code() == 401) {
            onAuthenticationFailure(true)
        } else if (response.code() == 404) {
            if (requestCode == REQUEST_CODE_API_GET_STORAGE) onApiGetStorageSuccess(null)
        } else {
            dialogHelper?.showRetryError(true, requestCode)
        }
    }

    /**
     * compareAndSet from false to true lets exactly one caller win until unlock runs.
     */
    protected open fun lock(): Boolean {
        val tag = TAG
        Log.d(tag, "Acquiring exit lock...")
        val acquired = exitLock.compareAndSet(false, true)
        if (!acquired) Log.w(tag, "Two parallel initializations executed, denying second...")
        return acquired
    }

    /**
     * Called from onActivityResult after the login or SMS screens return.
     */
    protected open fun unlock() {
        Log.d(TAG, "Releasing exit lock...")
        exitLock.set(false)
    }

    /**
     * skipSaveTosAccept leaves the write to this fragment, which stores the result through
     * REQUEST_CODE_UPDATE_RA_TOS after onActivityResult.
     */
    private fun showRoadsideToS() {
        context?.let {
            startActivityForResult(
                RoadsideAssistanceActivity.newRoadsideAssistanceIntent(it,
                    shouldHideBackButton = false, shouldFinishOnCancel = true, skipSaveTosAccept = true),
                REQUEST_CODE_ROADSIDE_ACCEPTED_TERMS)
        }
    }

    /**
     * A weak reference keeps a pending logout from holding the fragment. The login screen is only
     * opened if the fragment still exists and is resumed.
     */
    private class LogoutCallback(parent: SplashFragment) : ILogoutCallback {
        private val parentRef = WeakReference(parent)

        override fun onLogout() {
            val fragment = parentRef.get()
            if (fragment != null && fragment.isResumed) {
                fragment.startAppWithoutUser()
            }
        }
    }
}
