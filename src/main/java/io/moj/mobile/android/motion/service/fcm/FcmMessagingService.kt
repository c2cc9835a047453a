/*
 * Receives Firebase Cloud Messaging pushes and drops any push that arrives when the device has no
 * account of the app's account type. Otherwise it offers the push to Intercom, then Zendesk, then
 * the app's own handler, and stops at the first one that claims it. The app's handler reads the
 * "observer" and "entity" data keys and parses the entity with Gson. Ignition pushes only refresh
 * one vehicle. Activity pushes become an ActivityObject mapped to an ActivityMotionStreamType,
 * which drives delay tracking, background refreshes of vehicles and devices, a type-specific
 * detail Intent, the posted notification, a per-vehicle group summary and an optional separate
 * sound.
 */
package io.moj.mobile.android.motion.service.fcm

import android.accounts.AccountManager
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.media.RingtoneManager
import android.net.Uri
import android.text.TextUtils

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder

import com.google.android.gms.maps.model.LatLng
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

import io.intercom.android.sdk.push.IntercomPushClient
import io.moj.java.sdk.Query
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.java.sdk.model.response.ListResponse
import io.moj.java.sdk.model.stream.ActivityObject
import io.moj.java.sdk.model.stream.BaseActivityObject
import io.moj.java.sdk.model.stream.IconType
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.EmptyCallback
import io.moj.mobile.android.motion.data.callback.GetVehiclesDataPersistingCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.data.model.activity_streams.ActivityMotionStreamType
import io.moj.mobile.android.motion.ui.SingleFragmentActivity
import io.moj.mobile.android.motion.ui.ToolbarActivity
import io.moj.mobile.android.motion.ui.ecall.CrashCallActivity
import io.moj.mobile.android.motion.ui.ecall.countdown.CancelECallBroadcastReceiver
import io.moj.mobile.android.motion.ui.emergency.EmergencyActivity
import io.moj.mobile.android.motion.ui.featureNavigation.VinVerificationActivityFeatureNavigator
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.GasStationsActivityV2
import io.moj.mobile.android.motion.ui.home.HomeActivity
import io.moj.mobile.android.motion.ui.home.contextualcard.card.OilWarningType
import io.moj.mobile.android.motion.ui.settings.notifications.details.NotificationDetailActivity
import io.moj.mobile.android.motion.ui.shared.NotificationSound
import io.moj.mobile.android.motion.util.AccountUtils
import io.moj.mobile.android.motion.util.ActivityObjectUtils
import io.moj.mobile.android.motion.util.NotificationUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.android.motion.util.extension.getBoolean
import io.moj.mobile.module.utility.android.arch.state.BaseResult
import io.moj.mobile.module.utility.android.extension.resolveColorRes
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.helper.isNewOnboardingFlowEnabled
import io.moj.motion.base.helper.isSmartFuelRecommendationSupported
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.LocalTimeUtils
import io.moj.motion.base.util.extension.wrap
import io.moj.motion.data.cache.timeline.TimelineEntities
import io.moj.motion.data.datasource.TimelineDataSource
import io.moj.motion.emergency.view.fragment.bluetooth.BluetoothErrorFragment
import io.moj.motion.emergency.view.fragment.unplugged.UnpluggedErrorFragment
import io.moj.motion.libraries.zendeskIntegration.ZendeskIntegration
import io.moj.motion.timeline.view.activities.TripDetailsActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.android.ext.android.get
import org.koin.android.ext.android.getDefaultScope

import retrofit2.Call
import retrofit2.Response

import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.random.Random

/**
 * Dependencies such as MojioClient, TimelineDataSource and GoogleApiClientHelper are resolved on
 * demand with Koin's get() inside each method rather than held in fields, so the service keeps no
 * state of its own between messages.
 */
class FcmMessagingService : FirebaseMessagingService() {

    companion object {
        /**
         * Page size passed to TimelineDataSource.getTimelineEntities for an ended trip, so only
         * one timeline entity is fetched and then persisted under the summary trip id.
         */
        private const val ENTITIES_TO_LOAD_NUM = 1

        /**
         * Both this key and FCM_OBSERVER_ENTITY must be present in the data payload, or
         * handleFcmMessage ignores the message.
         */
        private const val FCM_OBSERVER_KEY = "observer"
        private const val FCM_OBSERVER_ENTITY = "entity"
        /**
         * Observer values are matched by exact string equality: "activities-all" goes to
         * onVehicleNotification, "ignition-all" to onIgnitionObserver, and any other value is
         * silently dropped.
         */
        private const val KEY_OBSERVER_ACTIVITIES = "activities-all"
        private const val KEY_OBSERVER_IGNITION = "ignition-all"

        /**
         * Keys of the analytics pairs sent with Event.trackDelayedNotification, so a slow delivery
         * can be traced from publish time through send time to device receipt.
         */
        private const val KEY_USER_ID = "User_Id"

        private const val KEY_NOTIFICATION_ID = "Notif_Id"
        private const val KEY_NOTIFICATION_TYPE = "Notif_Type"

        private const val KEY_GOOGLE_MESSAGE_ID = "Notif_MessageId"
        private const val KEY_PUBLISHED_EPOCH = "Platform_Notif_Published"
        private const val KEY_GOOGLE_SENT_EPOCH = "PushSrvc_Notif_Sent"
        private const val KEY_DEVICE_NOW_EPOCH = "App_Notif_Received"

        private const val KEY_TIME_DIF = "Notif_TimeDif"

        /**
         * Threshold compared against the difference between the device's current time and a
         * message timestamp. For example, sent at 1_000_000 and received at 1_016_000 gives
         * 16_000, which is at least 15000, so a delayed-notification event is tracked. A
         * difference of 14_999 is not reported.
         */
        private const val MIN_DELAY_THRESHOLD: Long = 15000

        private val TAG = "FcmMessagingService"
    }

    /**
     * Called when FCM issues a new registration token. Only the fact of a refresh is logged, not
     * the token. GetFirebaseTokensTask gets the application context, which outlives this service
     * instance.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        Log.i(this.TAG, "Refreshed token")
        GetFirebaseTokensTask(applicationContext).execute()
    }

    /**
     * Entry point for every incoming FCM message. The account check comes first, so a logged-out
     * device shows nothing at all, not even Intercom or Zendesk pushes.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val from = message.from
        val data = message.data
        Log.i(this.TAG, "Received FCM message\tfrom=$from\tdata=$data")

        // Check if the user is logged in
        val accountManager = AccountManager.get(this.app)
        // Only accounts of the type returned by AccountUtils.getMojioAccountType count as logged
        // in. An empty array ends the method before any handler runs.
        val accounts = accountManager.getAccountsByType(AccountUtils.getMojioAccountType(this.app))

        // The user is not logged in so lets bail out
        if (accounts.isEmpty()) {
            Log.w(this.TAG, "User not logged in, suppressing notification")
            return
        }

        // Makes the three handlers mutually exclusive. Once Intercom or Zendesk claims the
        // message, it never reaches handleFcmMessage.
        var isHandled = false
        // Intercom
        // This is optional for the whole application and must be enabled from the build configuration
        if (resources.getBoolean(R.bool.app_analytics_enabled)) {
            val intercomPushClient = IntercomPushClient()
            if (intercomPushClient.isIntercomPush(data)) {
                intercomPushClient.handlePush(application, data)
                isHandled = true
            }
        }

        // Handle Zendesk Push Notification
        if (!isHandled && ZendeskIntegration.hasChannelKey()){
            val pushHandledResponsibility = ZendeskIntegration.pushShouldBeDisplayed(data)
            when(pushHandledResponsibility){
                ZendeskIntegration.PushResponsibility.MESSAGING_SHOULD_DISPLAY -> {
                    ZendeskIntegration.displayNotification(this, data)
                    isHandled = true
                }
                ZendeskIntegration.PushResponsibility.MESSAGING_SHOULD_NOT_DISPLAY -> isHandled = true
                else -> { }
            }
        }

        // Finally handle all other moj.io messages
        if (!isHandled) {
            // The FCM message id and sent time are passed along only for delayed-delivery
            // analytics.
            handleFcmMessage(data, message.messageId, message.sentTime)
        }
    }

    /**
     * Dispatches on the observer key. A null map, a missing key, a null entity or an unknown
     * observer all end quietly. The Boolean results of both handlers are discarded here, so
     * returning false only stops that handler's own work.
     */
    private fun handleFcmMessage(data: MutableMap<String, String>?, messageId: String?, messageSentTime: Long) {
        if (data == null) {
            return
        }

        // Both keys must exist. containsKey alone does not guarantee a non-null value, which is
        // why the entity is null-checked again below.
        if (data.containsKey(FCM_OBSERVER_KEY) && data.containsKey(FCM_OBSERVER_ENTITY)) {
            val observer = data[FCM_OBSERVER_KEY]
            val entity = data[FCM_OBSERVER_ENTITY]
            // Entity can be an Activity or a Vehicle
            if (observer == KEY_OBSERVER_ACTIVITIES) {
                // Lets make sure we have an entity here
                if (entity != null) {
                    onVehicleNotification(entity, messageId, messageSentTime)
                }
            } else if (observer == KEY_OBSERVER_IGNITION) {
                // Lets make sure we have an entity here
                if (entity != null) {
                    onIgnitionObserver(entity, messageId, messageSentTime)
                }
            }
        }
    }

    /**
     * Handles ignition-state pushes. The pushed vehicle is used only to validate the payload and
     * take its id, and the actual state is refetched from the API. Unlike the activity path, delay
     * here is measured from the FCM sent time, because the vehicle entity carries no published
     * time.
     */
    private fun onIgnitionObserver(entity: String, messageId: String?, messageSentTime: Long): Boolean {
        val context: Context = this
        //Tracking slow push notification
        val deviceNowEpoch = LocalTimeUtils.getCurrentLocalTime(context)
        // Example: sentTime 5_000 and device time 25_000 give 20_000, which is at least
        // MIN_DELAY_THRESHOLD, so the delay is reported before parsing. Even an entity that later
        // fails validation is counted.
        val timeDif = deviceNowEpoch - messageSentTime
        if (timeDif >= MIN_DELAY_THRESHOLD){
            Event.trackDelayedNotification(context,
                Pair(KEY_GOOGLE_MESSAGE_ID, messageId),
                Pair(KEY_GOOGLE_SENT_EPOCH, messageSentTime.toString()),
                Pair(KEY_DEVICE_NOW_EPOCH, deviceNowEpoch.toString()),
                Pair(KEY_TIME_DIF, timeDif.toString())
            )
        }
        // Lets parse the vehicle from GSON
        val vehicle = Gson().fromJson(entity, Vehicle::class.java)
        // A vehicle without an id or without an ignitionState is rejected with
        // IllegalArgumentException carrying the raw entity text. The exception is not caught here,
        // so it propagates out of onMessageReceived.
        if (vehicle == null || TextUtils.isEmpty(vehicle.id) || SanityUtils.isNull(vehicle.ignitionState)) {
            throw IllegalArgumentException("Vehicle %s is invalid".format(entity))
        }
        // Lets get a fresh Vehicle object and save the new state locally
        val vehicleId = vehicle.id
        val app = application as App
        // Enqueues an asynchronous fetch of the vehicle by id. DataPersistingCallback handles the
        // response, and the wrapped lambda ignores both arguments. The method returns true as soon
        // as the call is queued, not when it completes.
        get<MojioClient>().v2Api!!
            .getVehicle(vehicleId)
            .enqueue(DataPersistingCallback<Vehicle>(app, this.TAG, "GetVehicle").wrap({ _, _ -> }))
        return true
    }

    // Called for every activity notification of a vehicle.
    private fun onVehicleNotification(entity: String, messageId: String?, messageSentTime: Long): Boolean {
        // entity contains a serialized ActivityObject which we deserialize.
        val activityEntity = Gson().fromJson(entity, ActivityObject::class.java)
        activityEntity?.let {
            // A null type means the activity maps to no known ActivityMotionStreamType. The method
            // stops before any analytics or refresh work.
            val type = ActivityMotionStreamType.fromActivityObject(this, it)
            if (type == null){
                return false
            }
            //Tracking slow push notification
            val published = it.published!!
            val deviceNowEpoch = LocalTimeUtils.getCurrentLocalTime(this)
            // Measured from the platform's publish time rather than the FCM sent time, so the
            // difference covers the whole path from event to device. Example: published 100_000
            // and device time 130_000 give 30_000, which is at least 15000, so it is reported with
            // the type, activity id and actor id.
            val timeDif = deviceNowEpoch - published
            if (timeDif >= MIN_DELAY_THRESHOLD){
                Event.trackDelayedNotification(this,
                    Pair(KEY_GOOGLE_MESSAGE_ID, messageId),
                    Pair(KEY_PUBLISHED_EPOCH, published.toString()),
                    Pair(KEY_GOOGLE_SENT_EPOCH, messageSentTime.toString()),
                    Pair(KEY_DEVICE_NOW_EPOCH, deviceNowEpoch.toString()),
                    Pair(KEY_NOTIFICATION_TYPE, type.toString()),
                    Pair(KEY_NOTIFICATION_ID, it.id),
                    Pair(KEY_USER_ID, it.actor.id),
                    Pair(KEY_TIME_DIF, timeDif.toString())
                )
            }

            // Track the opening of the app from the Notification
            Event.trackOriginOfApplicationLaunchFromNotification(this, it.id, type.toString(), it.actor.id, false)

            // Refresh the list of mojios and vehicles in the background
            val app = application as App
            // The top() limits come from integer resources, so the number of vehicles and devices
            // refreshed per push is set in resources rather than in code.
            val queryVehicles = Query().top(resources.getInteger(R.integer.update_service_vehicles_to_sync))
            val queryMojios = Query().top(resources.getInteger(R.integer.update_service_mojios_to_sync))

            // The refresh depends on type. CAR_ADDED, DEVICE_UNPLUGGED, BLUETOOTH_REMINDER and
            // DEVICE_BATTERY refresh both vehicles and devices. The oil, tire, maintenance and
            // brake-fluid types refresh vehicles only, and every other type refreshes nothing. All
            // calls are enqueued, so the notification is built without waiting for them.
            when (type) {
                ActivityMotionStreamType.CAR_ADDED -> {
                    get<MojioClient>().v2Api!!
                        .getVehicles(queryVehicles)
                        .enqueue(GetVehiclesDataPersistingCallback(baseContext, EmptyCallback(baseContext, this.TAG, "GetVehiclesData")))
                    get<MojioClient>().v2Api!!
                        .getMojios(queryMojios)
                        .enqueue(DataPersistingCallback.wrap(app, OnGetMojiosCallback(applicationContext, this.TAG))
                            .withDelete(Mojio::class.java)
                        )
                }
                ActivityMotionStreamType.DEVICE_UNPLUGGED -> {
                    get<MojioClient>().v2Api!!
                        .getVehicles(queryVehicles)
                        .enqueue(GetVehiclesDataPersistingCallback(baseContext, EmptyCallback(baseContext, this.TAG, "GetVehiclesData")))
                    get<MojioClient>().v2Api!!
                        .getMojios(queryMojios)
                        .enqueue(DataPersistingCallback.wrap(app, OnGetMojiosCallback(applicationContext, this.TAG))
                            .withDelete(Mojio::class.java)
                        )
                }

                ActivityMotionStreamType.OIL_LEVEL,
                ActivityMotionStreamType.OIL_PRESSURE,
                ActivityMotionStreamType.TIRE_PRESSURE,
                ActivityMotionStreamType.MAINTENANCE_REMINDER,
                ActivityMotionStreamType.OIL_TEMPERATURE,
                ActivityMotionStreamType.LOW_BRAKE_FLUID_WARNING -> {
                    get<MojioClient>().v2Api!!
                        .getVehicles(queryVehicles)
                        .enqueue(GetVehiclesDataPersistingCallback(baseContext, EmptyCallback(baseContext, this.TAG, "GetVehiclesData")))

                }
                ActivityMotionStreamType.BLUETOOTH_REMINDER,
                ActivityMotionStreamType.DEVICE_BATTERY -> {
                    get<MojioClient>().v2Api!!
                        .getVehicles(queryVehicles)
                        .enqueue(GetVehiclesDataPersistingCallback(baseContext, EmptyCallback(baseContext, this.TAG, "GetVehiclesData")))
                    get<MojioClient>().v2Api!!
                        .getMojios(queryMojios)
                        .enqueue(DataPersistingCallback.wrap(app, OnGetMojiosCallback(applicationContext, this.TAG))
                            .withDelete(Mojio::class.java)
                        )
                }
                else -> { }
            }

            // A null Intent means the type has no screen yet, or required fields were missing, and
            // no notification is shown. The refreshes above have still been enqueued by this
            // point.
            val notificationIntent = getVehicleNotificationIntent(it, type) ?: return false  // Null indicates that the type is not configured yet

            // String 'entity-like' id to always make them open different screens
            notificationIntent.data = Uri.parse(it.id)
            // The id is random for most types, so each push is a separate notification.
            // EMERGENCY_LIGHT_INCIDENT is the exception: its id comes from the object id, so
            // repeated pushes about the same incident replace one entry.
            val notificationId = getNotificationId(type, it.`object`)
            // Non-null only for EMERGENCY_INCIDENT, where the action is a cancel-call button.
            val primaryAction = notificationFirstAction(type, notificationId, it)
            //creates synthetic stack on stack, so user always go back to home
            val pendingIntent = when {
                type == ActivityMotionStreamType.EMERGENCY_LIGHT_INCIDENT && backStackSize() <= 1 ->
                    TaskStackBuilder.create(this).run {
                        addNextIntent(HomeActivity.newNormalStateIntent(this@FcmMessagingService, Preference.SELECTED_ASSET.getValue(this@FcmMessagingService)))
                        addNextIntent(notificationIntent)
                        // TaskStackBuilder can return null here. The method then returns false
                        // without posting anything.
                        getPendingIntent(notificationId, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT) ?: return false
                    }
                else -> PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
            }

            // Falls back to a placeholder title built from the app name when the activity has no
            // name map string.
            val notificationTitle = ActivityObjectUtils.getNameMapString(this, it)
                    ?: getString(R.string.settings_notifications_placeholder_title, getString(R.string.app_name))

            val title = NotificationUtils.customizeNotificationTitle(this, notificationTitle, type)
            // The summary text must exist; the !! throws NullPointerException if it is missing.
            val message = ActivityObjectUtils.getSummaryMapString(this, it)!!
            // This vehicle id check comes after the Intent was built, so side effects inside
            // getVehicleNotificationIntent have already run.
            val vehicleId = ActivityObjectUtils.getVehicleId(this, it) ?: return false

            // The per-vehicle setting is read after refreshes, analytics and Intent building. When
            // it is disabled, those side effects still happen and the method reports true without
            // showing anything.
            val notificationsEnabled = NotificationUtils.areNotificationsEnabled(this, Gson(), vehicleId)
            if (!notificationsEnabled) {
                return true
            }

            // Both values feed playStandAloneSound. A 0 resource combined with a non-default
            // choice means no separate sound is played.
            val soundRes = getSoundResId(this, it, type)
            val isDefaultSound = useDefaultAndroidSound(this, it, type)

            // EMERGENCY_LIGHT_INCIDENT uses its own channel id and every other type shares one. On
            // Android 8.0 and later a notification is shown only if a channel with that id already
            // exists.
            val channelId = when (type) {
                ActivityMotionStreamType.EMERGENCY_LIGHT_INCIDENT -> {
                    "2131363192"
                }
                else -> {
                    "2131363190"
                }
            }

            // Only EMERGENCY_LIGHT_INCIDENT passes a ringtone key ("alarm") to buildNotification;
            // all other types pass null.
            val ringtoneKey = when (type){
                ActivityMotionStreamType.EMERGENCY_LIGHT_INCIDENT -> "alarm"
                else -> null
            }

            // For HIGH_SPEED the raw summary goes through the speed-limit formatter, which
            // getVehicleNotificationIntent also uses for the detail screen title.
            val msg = if (type == ActivityMotionStreamType.HIGH_SPEED) NotificationUtils.getFormattedSpeedLimitTitle(this, message) else message
            // The vehicle id is passed to the builder as well. isAutoCancel makes only the two
            // emergency types dismiss on tap.
            val notification = NotificationUtils.buildNotification(
                this,
                title,
                msg,
                vehicleId,
                channelId,
                false,
                0,
                pendingIntent,
                primaryAction,
                isAutoCancel(type = type),
                ringtoneKey
            )
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Posted with the id from getNotificationId. Reusing an id replaces the existing
            // notification, which only happens in practice for the same light incident.
            nm.notify(notificationId, notification)

            // The extra sound plays only while the app's notifications are enabled at the system
            // level. Without this check a blocked notification could still make a sound.
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) playStandAloneSound(isDefaultSound, soundRes)

            // The group summary is posted on every push for the vehicle. Its id is
            // abs(vehicleId.hashCode()), so each post replaces the vehicle's previous summary
            // instead of adding a new one; for example, a hash of -12 gives id 12.
            val vehicleName = ActivityObjectUtils.getVehicleName(this, it)
            val notificationIntentSummary = HomeActivity.newNormalStateIntentForSummaryNotification(this, vehicleId)
            // String 'entity-like' id to always make them open different screens
            notificationIntentSummary.data = Uri.parse(it.id)
            // A random request code, together with data set to the activity id, gives each summary
            // its own PendingIntent.
            val summaryPendingIntent = PendingIntent.getActivity(this, Random.nextInt(), notificationIntentSummary, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
            // The vehicle id is the group key and the vehicle name is the summary text, so
            // notifications for one vehicle collapse under one summary.
            val summaryNotification = buildSummaryNotification(channelId, vehicleName, vehicleId, summaryPendingIntent)

            nm.notify(abs(vehicleId.hashCode()), summaryNotification)
            return true
        }

        return false
    }

    /**
     * Builds the optional first action button. For EMERGENCY_INCIDENT it broadcasts to
     * CancelECallBroadcastReceiver with the incident object id, the published time and this
     * notification's id. The request code equals the notification id, which keeps each incident's
     * cancel PendingIntent separate.
     */
    private fun notificationFirstAction(type: ActivityMotionStreamType,
                                        notificationId: Int,
                                        activityObject: ActivityObject): NotificationCompat.Action? {
        return when(type){
            ActivityMotionStreamType.EMERGENCY_INCIDENT -> {
                // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent but replaces its
                // extras with the new ones.
                val pendingIntent = PendingIntent.getBroadcast(this, notificationId,
                    CancelECallBroadcastReceiver.newIntent(this, activityObject.`object`.id, activityObject.published, notificationId),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

                // The action has no icon; only the label and the broadcast PendingIntent are set.
                NotificationCompat.Action(null, getString(R.string.crash_e_call_cancel_call), pendingIntent)
            }
            else -> null
        }
    }

    /**
     * Only the two emergency types auto-cancel when tapped; every other type stays in the shade
     * until dismissed.
     */
    private fun isAutoCancel(type: ActivityMotionStreamType): Boolean {
        return when(type){
            ActivityMotionStreamType.EMERGENCY_INCIDENT -> true
            ActivityMotionStreamType.EMERGENCY_LIGHT_INCIDENT -> true
            else -> false
        }
    }

    //Used if it is a standard notification that supports custom notification sound
    private fun getSoundResId(context: Context, activityObject: ActivityObject, type: ActivityMotionStreamType): Int {
        // For the per-vehicle types this is non-null in practice, because onVehicleNotification
        // returns early when the vehicle id is null, before calling here.
        val vehicleId = ActivityObjectUtils.getVehicleId(context, activityObject)
        return when (type) {
            ActivityMotionStreamType.CAR_ADDED -> R.raw.push_notification_alarm
            ActivityMotionStreamType.DEVICE_UNPLUGGED, ActivityMotionStreamType.SERVICE_MESSAGE -> R.raw.normal3
            ActivityMotionStreamType.TIRE_PRESSURE -> NotificationUtils.getTirePressureSoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.OIL_LEVEL -> NotificationUtils.getOilLevelSoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.OIL_TEMPERATURE -> NotificationUtils.getOilTemperatureSoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.OIL_PRESSURE -> NotificationUtils.getOilPressureSoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.LOW_BRAKE_FLUID_WARNING -> NotificationUtils.getLowBrakeFluidSoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.MAINTENANCE_REMINDER -> NotificationUtils.getMaintenanceReminderSoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.BLUETOOTH_REMINDER -> NotificationUtils.getBluetoothReminderSoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.DEVICE_BATTERY -> NotificationUtils.getDeviceBatterySoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.TRIP_STARTED -> NotificationUtils.getTripStartSoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.TRIP_ENDED -> NotificationUtils.getTripEndedSoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.LOW_FUEL, ActivityMotionStreamType.SMART_FUEL -> NotificationUtils.getLowFuelSoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.HIGH_SPEED -> NotificationUtils.getSpeedSoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.SEATBELT -> NotificationUtils.getSeatbeltSoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.TOW_ALERT -> NotificationUtils.getTowAlertSoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.DISTURBANCE_ALERT -> NotificationUtils.getDisturbanceSoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.CHECK_ENGINE -> NotificationUtils.getEngineLightSoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.LOW_BATTERY -> NotificationUtils.getLowBatterySoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.DTC -> NotificationUtils.getDtcSoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.RECALL -> NotificationUtils.getRecallSoundNotification(context, get(), vehicleId!!).soundResId
            ActivityMotionStreamType.ENTER_GEOFENCE,
            ActivityMotionStreamType.EXIT_GEOFENCE -> {
                val geofenceId = ActivityObjectUtils.getObjectId(activityObject)
                // Geofence sounds are stored per geofence, not per vehicle, so the geofence object
                // id is the lookup key.
                NotificationUtils.getGeofenceSoundNotification(context, get(), geofenceId!!).soundResId
            }
            else -> 0
        }
    }

    /**
     * True only when the saved choice for the type equals NotificationSound.DEFAULT. A missing
     * vehicle id, a missing geofence id or an unlisted type, including CAR_ADDED,
     * DEVICE_UNPLUGGED, SERVICE_MESSAGE and TRIP_STARTED, yields false. Example: TIRE_PRESSURE
     * saved as DEFAULT returns true, and playStandAloneSound then uses the system notification
     * sound rather than soundRes.
     */
    private fun useDefaultAndroidSound(context: Context, activityObject: ActivityObject, type: ActivityMotionStreamType): Boolean {
        val vehicleId = ActivityObjectUtils.getVehicleId(context, activityObject) ?: return false
        return when (type) {
            ActivityMotionStreamType.TIRE_PRESSURE -> NotificationUtils.getTirePressureSoundNotification(context, Gson(), vehicleId) == NotificationSound.DEFAULT
            ActivityMotionStreamType.OIL_LEVEL -> NotificationUtils.getOilLevelSoundNotification(context, Gson(), vehicleId) == NotificationSound.DEFAULT
            ActivityMotionStreamType.OIL_TEMPERATURE -> NotificationUtils.getOilTemperatureSoundNotification(context, Gson(), vehicleId) == NotificationSound.DEFAULT
            ActivityMotionStreamType.OIL_PRESSURE -> NotificationUtils.getOilPressureSoundNotification(context, Gson(), vehicleId) == NotificationSound.DEFAULT
            ActivityMotionStreamType.MAINTENANCE_REMINDER -> NotificationUtils.getMaintenanceReminderSoundNotification(context, Gson(), vehicleId) == NotificationSound.DEFAULT
            ActivityMotionStreamType.BLUETOOTH_REMINDER -> NotificationUtils.getBluetoothReminderSoundNotification(context, Gson(), vehicleId) == NotificationSound.DEFAULT
            ActivityMotionStreamType.DEVICE_BATTERY -> NotificationUtils.getDeviceBatterySoundNotification(context, Gson(), vehicleId) == NotificationSound.DEFAULT
            ActivityMotionStreamType.TRIP_ENDED -> NotificationUtils.getTripEndedSoundNotification(context, Gson(), vehicleId) == NotificationSound.DEFAULT
            ActivityMotionStreamType.LOW_FUEL, ActivityMotionStreamType.SMART_FUEL -> NotificationUtils.getLowFuelSoundNotification(context, Gson(), vehicleId) == NotificationSound.DEFAULT
            ActivityMotionStreamType.HIGH_SPEED -> NotificationUtils.getSpeedSoundNotification(context, Gson(), vehicleId) == NotificationSound.DEFAULT
            ActivityMotionStreamType.SEATBELT -> NotificationUtils.getSeatbeltSoundNotification(context, Gson(), vehicleId) == NotificationSound.DEFAULT
            ActivityMotionStreamType.TOW_ALERT -> NotificationUtils.getTowAlertSoundNotification(context, Gson(), vehicleId) == NotificationSound.DEFAULT
            ActivityMotionStreamType.DISTURBANCE_ALERT -> NotificationUtils.getDisturbanceSoundNotification(context, Gson(), vehicleId) == NotificationSound.DEFAULT
            ActivityMotionStreamType.CHECK_ENGINE -> NotificationUtils.getEngineLightSoundNotification(context, Gson(), vehicleId) == NotificationSound.DEFAULT
            ActivityMotionStreamType.LOW_BATTERY -> NotificationUtils.getLowBatterySoundNotification(context, Gson(), vehicleId) == NotificationSound.DEFAULT
            ActivityMotionStreamType.DTC -> NotificationUtils.getDtcSoundNotification(context, Gson(), vehicleId) == NotificationSound.DEFAULT
            ActivityMotionStreamType.RECALL -> NotificationUtils.getRecallSoundNotification(context, Gson(), vehicleId) == NotificationSound.DEFAULT
            ActivityMotionStreamType.ENTER_GEOFENCE,
            ActivityMotionStreamType.EXIT_GEOFENCE -> {
                // Unlike getSoundResId, a missing geofence id here falls back to false instead of
                // throwing.
                ActivityObjectUtils.getObjectId(activityObject)?.let { geofenceId ->
                    NotificationUtils.getGeofenceSoundNotification(context, Gson(), geofenceId) == NotificationSound.DEFAULT
                } ?: false
            }
            else -> false
        }
    }

    // Create an intent to open a new activity that shows the specific notification
    // Return null if the type is not supported yet
    private fun getVehicleNotificationIntent(activityObject: ActivityObject, type: ActivityMotionStreamType): Intent? {
        val vehicleId = ActivityObjectUtils.getVehicleId(this, activityObject)

        val vehicleName = ActivityObjectUtils.getVehicleName(this, activityObject)
        // The result id identifies the single trip, and the target id below identifies the summary
        // trip that contains it. TRIP_ENDED needs both.
        val singleTripId = ActivityObjectUtils.getResultId(activityObject) // Trip Id

        val summaryTripId = ActivityObjectUtils.getTargetId(activityObject)  // Summary Trip Id for given single trip(result)
        val endLocation = ActivityObjectUtils.getResultLocation(activityObject)
        val summaryName = ActivityObjectUtils.getNameFromSummaryMap(this, activityObject)
        val nameMapString = ActivityObjectUtils.getNameMapString(this, activityObject)
        // If available, get the vendor specific object name. Optional
        val objectName = ActivityObjectUtils.getObjectName(activityObject)
        val summaryMsg = ActivityObjectUtils.getNameFromObjectSummaryMap(this, activityObject)
        val objectLocation = ActivityObjectUtils.getObjectLocation(activityObject)
        val location = ActivityObjectUtils.getLocation(activityObject)
        val actorLocation = ActivityObjectUtils.getActorLocation(activityObject)
        val address = ActivityObjectUtils.getLocationAddress(activityObject)
        val actorLocationAddress = ActivityObjectUtils.getActorLocationAddress(activityObject)
        val timestamp = ActivityObjectUtils.getTimestamp(this, activityObject)

        val message = ActivityObjectUtils.getSummaryMapString(this, activityObject)

        when (type) {
            ActivityMotionStreamType.CAR_ADDED -> {
                if (vehicleId == null) return null
                // No intent when the new onboarding flow is enabled
                if (isNewOnboardingFlowEnabled()) {
                    return null
                }
                return NotificationDetailActivity.newIntentForNewCar(
                    this,
                    vehicleId,
                    getString(R.string.notification_details_new_car_screen_title),
                    vehicleName,
                    timestamp,
                    getString(R.string.vehicle_timeline_type_car_added),
                    getString(R.string.add_car_notification_success_content),
                    type.toString(),
                    activityObject.id,
                    activityObject.actor.id,
                    true
                )
            }
            ActivityMotionStreamType.DEVICE_UNPLUGGED -> {
                // A location is required even though the tracking branch below never uses it.
                if (vehicleId == null || location == null) return null

                // A boolean resource chooses between the unplugged error fragment and a map detail
                // screen at the event location.
                val shouldTrack = getBoolean(R.bool.vehicle_hardware_unplugged_tracking)
                if (shouldTrack) {
                    return SingleFragmentActivity.getIntent(this, UnpluggedErrorFragment::class.java.name,
                        UnpluggedErrorFragment.buildArguments(vehicleName, timestamp))
                } else
                    return NotificationDetailActivity.newIntentForMapEvent(
                        this,
                        vehicleId,
                        getString(R.string.vehicle_timeline_type_device_unplugged),
                        vehicleName,
                        LatLng(location.lat.toDouble(), location.lng.toDouble()),
                        timestamp,
                        getString(R.string.notification_details_device_unplugged_title),
                        null,
                        false,
                        address,
                        getString(R.string.notification_details_device_unplugged_content),
                        false,
                        true,
                        notificationType = type.toString(),
                        notificationId = activityObject.id,
                        userId = activityObject.actor.id
                    )
            }

            // The name map string is used both as the screen title and as the content.
            ActivityMotionStreamType.TIRE_PRESSURE -> if (vehicleId == null || nameMapString == null) return null
            else return NotificationDetailActivity.newIntentForTirePressureEvent(
                this,
                vehicleId,
                nameMapString,
                vehicleName,
                timestamp,
                nameMapString,
                true,
                type.toString(),
                activityObject.id,
                activityObject.actor.id
            )

            // When the payload has no object name, the OilWarningType key stands in. OIL_PRESSURE
            // does the same with PRESSURE_LOW.
            ActivityMotionStreamType.OIL_LEVEL -> if (vehicleId == null || nameMapString == null) return null
            else return NotificationDetailActivity.newIntentForOilEvent(
                this,
                vehicleId,
                getString(R.string.vehicle_timeline_type_oil_level),
                vehicleName,
                timestamp,
                objectName ?: OilWarningType.LEVEL_LOW.key,
                true,
                type.toString(),
                activityObject.id,
                activityObject.actor.id
            )
            ActivityMotionStreamType.OIL_PRESSURE -> if (vehicleId == null || nameMapString == null) return null
            else return NotificationDetailActivity.newIntentForOilEvent(
                this,
                vehicleId,
                getString(R.string.vehicle_timeline_type_oil_pressure),
                vehicleName,
                timestamp,
                objectName ?: OilWarningType.PRESSURE_LOW.key,
                true,
                type.toString(),
                activityObject.id,
                activityObject.actor.id
            )
            ActivityMotionStreamType.LOW_BRAKE_FLUID_WARNING -> if (vehicleId == null || nameMapString == null) return null
            else return NotificationDetailActivity.newIntentForBrakeFluidEvent(
                this,
                vehicleId,
                getString(R.string.vehicle_timeline_type_brake_fluid_level_screen_title),
                vehicleName,
                timestamp,
                objectName ?: getString(R.string.vehicle_timeline_type_brake_fluid_level_screen_title),
                true,
                type.toString(),
                activityObject.id,
                activityObject.actor.id
            )
            ActivityMotionStreamType.MAINTENANCE_REMINDER -> if (vehicleId == null) return null
            else return NotificationDetailActivity.newIntentForMaintenanceReminderEvent(
                this,
                vehicleId,
                getString(R.string.service_schedule),
                vehicleName,
                true
            )
            // This is the only branch with no vehicle id check, and it passes the current time
            // rather than the event timestamp.
            ActivityMotionStreamType.BLUETOOTH_REMINDER -> return SingleFragmentActivity.getIntent(this, BluetoothErrorFragment::class.java.name,
                BluetoothErrorFragment.buildArguments(vehicleName, System.currentTimeMillis()))
            ActivityMotionStreamType.DEVICE_BATTERY -> {
                // The battery result id comes from the target's attributedTo, and vehicleId may be
                // null here.
                val batIntentResultId = activityObject.target?.attributedTo?.id
                return NotificationDetailActivity.newIntentForDeviceBatteryEvent(this, batIntentResultId, vehicleId, vehicleName, timestamp, true)
            }
            ActivityMotionStreamType.EMERGENCY_LIGHT_INCIDENT -> {
                // The incident object id is stored before the screen opens; a missing vehicle id
                // becomes an empty string.
                Preference.EMERGENCY_LIGHT_INCIDENT_ID.setValue(this, activityObject.`object`?.id)
                return EmergencyActivity.newIntent(this, vehicleId ?: "", vehicleName, EmergencyActivity.ScreenMode.DEFAULT)
            }
            // Opens the crash call screen with the incident id and published time, the same values
            // given to the cancel action.
            ActivityMotionStreamType.EMERGENCY_INCIDENT -> return CrashCallActivity.newIntent(this, activityObject.`object`.id, activityObject.published)
            // The map pin uses the trip result location as the trip start point.
            ActivityMotionStreamType.TRIP_STARTED -> if (vehicleId == null || endLocation == null) return null
            else return NotificationDetailActivity.newIntentForMapEvent(
                this,
                vehicleId,
                getString(R.string.settings_notifications_trip_start),
                vehicleName,
                LatLng(endLocation.lat.toDouble(), endLocation.lng.toDouble()),
                timestamp,
                getString(R.string.notification_details_trip_started_title),
                null,
                false,
                address,
                null,
                true,
                true,
                notificationType = type.toString(),
                notificationId = activityObject.id,
                userId = activityObject.actor.id
            )
            // Both trip ids are required. Before returning the Intent, the branch prefetches the
            // single trip when sfApi and the call exist, and loads the trip's timeline, so the
            // details screen can find local data.
            ActivityMotionStreamType.TRIP_ENDED -> if (summaryTripId == null || singleTripId == null) return null
            else {
                val sfApi = get<MojioClient>().sfApi
                if (sfApi != null) {
                    val call = sfApi.getVehicleTrip(singleTripId)
                    if (call != null) {
                        call.enqueue(DataPersistingCallback(this.app, this.TAG, "GetTrip"))
                    }
                }
                // Load the trip timeline in the background and persist it locally
                GlobalScope.launch(Dispatchers.IO) {
                    val timelineDataSource = get<TimelineDataSource>()
                    val tripFromCloudRes = timelineDataSource.getTimelineEntities(summaryTripId, ENTITIES_TO_LOAD_NUM)
                    if (tripFromCloudRes is BaseResult.Success) {
                        val timelineEntitiesResponse = (tripFromCloudRes.data as TimelineEntities?)?.entities?.data
                        if (timelineEntitiesResponse != null) {
                            timelineDataSource.timelinePersist.save(timelineEntitiesResponse, summaryTripId)
                        }
                    }
                }
                // The trip details Intent is wrapped by ToolbarActivity.asNotification.
                return ToolbarActivity.asNotification(TripDetailsActivity.newIntent(
                    this,
                    summaryTripId,
                    vehicleName,
                    singleTripId,
                    type.toString(),
                    activityObject.id,
                    activityObject.actor.id
                )
                )
            }
            // When smart fuel recommendations are supported, LOW_FUEL opens the gas station screen
            // instead of the low fuel detail screen.
            ActivityMotionStreamType.LOW_FUEL -> if (vehicleId == null || nameMapString == null) return null
            else {
                // Handle Smart Fuel Notification
                if (isSmartFuelRecommendationSupported()) {
                    val defaultLocation = Location("")
                    val googleApiHelper = get<GoogleApiClientHelper>()
                    val currentLocation = googleApiHelper.lastUserLocation

                    // The coordinates fall back in order: the event location, then the last known
                    // user location, then 0.0. Example: event lat null and last location 49.2
                    // gives 49.2; with no last location either it gives 0.0.
                    defaultLocation.latitude = if (location == null || location.lat == null) {
                        currentLocation?.latitude ?: 0.0
                    } else {
                        location.lat.toDouble()
                    }

                    defaultLocation.longitude = if (location == null || location.lng == null) {
                        currentLocation?.longitude ?: 0.0F.toDouble()
                    } else {
                        location.lng.toDouble()
                    }
                    return GasStationsActivityV2.newIntentForSmartFuel(
                        this, vehicleId, vehicleName, null, GasStationsActivityV2.NotificationMeta(
                            activityObject.id, type.toString(), activityObject.actor.id
                        ), defaultLocation
                    )
                }
                return NotificationDetailActivity.newIntentForLowFuel(
                    this,
                    vehicleId,
                    getString(R.string.settings_notifications_low_fuel),
                    vehicleName,
                    timestamp,
                    nameMapString,
                    summaryName
                        ?: getString(R.string.notification_details_low_fuel_content, vehicleName),
                    type.toString(),
                    activityObject.id,
                    activityObject.actor.id,
                    true
                )
            }
            // Unlike LOW_FUEL, SMART_FUEL has no last-location fallback; a missing coordinate
            // becomes 0.0. The location is computed before the null checks, so it may be
            // discarded.
            ActivityMotionStreamType.SMART_FUEL -> {
                val defaultLocation = Location("")
                defaultLocation.latitude = if (location == null || location.lat == null) {
                    0.0
                } else {
                    location.lat.toDouble()
                }


                defaultLocation.longitude = if (location == null || location.lng == null) {
                    0.0
                } else {
                    location.lng.toDouble()
                }

                if (vehicleId == null || nameMapString == null) return null
                else {
                    return GasStationsActivityV2.newIntentForSmartFuel(
                        this,
                        vehicleId,
                        vehicleName,
                        null,
                        GasStationsActivityV2.NotificationMeta(
                            activityObject.id,
                            type.toString(),
                            activityObject.actor.id
                        ),
                        defaultLocation
                    )
                }
            }
            // The title goes through the same speed-limit formatter used for the HIGH_SPEED
            // notification body.
            ActivityMotionStreamType.HIGH_SPEED -> if (vehicleId == null || location == null || nameMapString == null) return null
            else return NotificationDetailActivity.newIntentForMapEvent(
                this,
                vehicleId,
                getString(R.string.vehicle_timeline_type_speed_limit_exceeded),
                vehicleName,
                LatLng(location.lat.toDouble(), location.lng.toDouble()),
                timestamp,
                NotificationUtils.getFormattedSpeedLimitTitle(this, nameMapString),
                null,
                false,
                address,
                null,
                true,
                true,
                notificationType = type.toString(),
                notificationId = activityObject.id,
                userId = activityObject.actor.id
            )
            // Seatbelt events use the actor's location and the actor's address, not the activity
            // location.
            ActivityMotionStreamType.SEATBELT -> if (vehicleId == null || actorLocation == null || nameMapString == null) return null
            else return NotificationDetailActivity.newIntentForMapEvent(
                this,
                vehicleId,
                getString(R.string.settings_notifications_seatbelt_alert),
                vehicleName,
                LatLng(actorLocation.lat.toDouble(), actorLocation.lng.toDouble()),
                timestamp,
                nameMapString,
                null,
                false,
                actorLocationAddress,
                null,
                true,
                true,
                notificationType = type.toString(),
                notificationId = activityObject.id,
                userId = activityObject.actor.id
            )
            ActivityMotionStreamType.TOW_ALERT -> if (vehicleId == null || location == null || nameMapString == null) return null
            else return NotificationDetailActivity.newIntentForMapEvent(
                this,
                vehicleId,
                getString(R.string.settings_notifications_towing),
                vehicleName,
                LatLng(location.lat.toDouble(), location.lng.toFloat().toDouble()),
                timestamp,
                nameMapString,
                summaryName,
                false,
                address,
                null,
                true,
                true,
                notificationType = type.toString(),
                notificationId = activityObject.id,
                userId = activityObject.actor.id
            )
            // Disturbance alerts pass the full summary message to the detail screen, and
            // nameMapString is not required.
            ActivityMotionStreamType.DISTURBANCE_ALERT -> if (vehicleId == null || location == null) return null
            else return NotificationDetailActivity.newIntentForMapEvent(
                this,
                vehicleId,
                getString(R.string.settings_notifications_vehicle_disturbance),
                vehicleName,
                LatLng(location.lat.toDouble(), location.lng.toDouble()),
                timestamp,
                getString(R.string.notification_details_disturbance_title),
                message,
                true,
                address,
                null,
                true,
                true,
                notificationType = type.toString(),
                notificationId = activityObject.id,
                userId = activityObject.actor.id
            )
            ActivityMotionStreamType.CHECK_ENGINE -> if (vehicleId == null) return null
            else return NotificationDetailActivity.newIntentForBasicEvent(
                this,
                vehicleId,
                getString(R.string.settings_notifications_check_engine),
                vehicleName,
                timestamp,
                getString(R.string.notification_details_engine_light_title),
                null,
                getString(R.string.notification_details_engine_light_content),
                type.toString(),
                activityObject.id,
                activityObject.actor.id,
                true
            )
            ActivityMotionStreamType.LOW_BATTERY -> if (vehicleId == null) return null
            else return NotificationDetailActivity.newIntentForLowBattery(
                this,
                vehicleId,
                getString(R.string.settings_notifications_low_battery),
                vehicleName,
                timestamp,
                getString(R.string.notification_details_low_battery_title),
                getString(R.string.notification_details_low_battery_content),
                type.toString(),
                activityObject.id,
                activityObject.actor.id,
                true
            )
            // The DTC severity comes from the activity icon: ALERT maps to HIGH, WARNING to
            // MEDIUM, and any other or missing icon to LOW. Every branch requires a vehicle id and
            // an object name.
            ActivityMotionStreamType.DTC -> {
                return when (IconType.fromKey(activityObject.icon?.name)) {
                    IconType.ALERT -> {
                        if (vehicleId == null || objectName == null) return null
                        else return NotificationDetailActivity.newIntentForDtc(
                            this,
                            vehicleId,
                            getString(R.string.notification_details_dtc_screen_title),
                            vehicleName,
                            timestamp,
                            objectName,
                            RiskSeverity.HIGH,
                            summaryMsg,
                            type.toString(),
                            activityObject.id,
                            activityObject.actor.id,
                            true
                        )
                    }
                    IconType.WARNING -> {
                        if (vehicleId == null || objectName == null) return null
                        else return NotificationDetailActivity.newIntentForDtc(
                            this,
                            vehicleId,
                            getString(R.string.notification_details_dtc_screen_title),
                            vehicleName,
                            timestamp,
                            objectName,
                            RiskSeverity.MEDIUM,
                            summaryMsg,
                            type.toString(),
                            activityObject.id,
                            activityObject.actor.id,
                            true
                        )
                    }
                    else -> {
                        if (vehicleId == null || objectName == null) return null
                        else return NotificationDetailActivity.newIntentForDtc(
                            this,
                            vehicleId,
                            getString(R.string.notification_details_dtc_screen_title),
                            vehicleName,
                            timestamp,
                            objectName,
                            RiskSeverity.LOW,
                            summaryMsg,
                            type.toString(),
                            activityObject.id,
                            activityObject.actor.id,
                            true
                        )
                    }
                }
            }
            ActivityMotionStreamType.RECALL -> if (vehicleId == null || objectName == null) return null
            else return NotificationDetailActivity.newIntentForRecall(
                this,
                vehicleId,
                getString(R.string.notification_details_recall_screen_title),
                vehicleName,
                timestamp,
                objectName,
                summaryMsg,
                null,
                type.toString(),
                activityObject.id,
                activityObject.actor.id,
                false
            )
            // The screen gets both the event location and the geofence centre and radius. A
            // summary name is required even though it is not passed on, and the title falls back
            // to the default geofence name when objectName is null.
            ActivityMotionStreamType.ENTER_GEOFENCE -> {
                if (vehicleId == null || location == null || objectLocation == null || summaryName == null) return null
                else return NotificationDetailActivity.newIntentForGeofenceEvent(
                    this,
                    vehicleId,
                    getString(R.string.settings_notifications_geofence_enter),
                    vehicleName,
                    LatLng(location.lat.toDouble(), location.lng.toDouble()),
                    LatLng(objectLocation.lat.toDouble(), objectLocation.lng.toDouble()),
                    objectLocation.radius.baseValue.toDouble(),
                    null,
                    timestamp,
                    getString(R.string.settings_notifications_geofence_enter_title, objectName
                            ?: getString(R.string.geofence_default_name)),
                    address,
                    true,
                    type.toString(),
                    activityObject.id,
                    activityObject.actor.id
                )
            }
            // Mirrors ENTER_GEOFENCE, with only the exit strings differing.
            ActivityMotionStreamType.EXIT_GEOFENCE -> {
                if (vehicleId == null || location == null || objectLocation == null || summaryName == null) return null
                else return NotificationDetailActivity.newIntentForGeofenceEvent(
                    this,
                    vehicleId,
                    getString(R.string.settings_notifications_geofence_exit),
                    vehicleName,
                    LatLng(location.lat.toDouble(), location.lng.toDouble()),
                    LatLng(objectLocation.lat.toDouble(), objectLocation.lng.toDouble()),
                    objectLocation.radius.baseValue.toDouble(),
                    null,
                    timestamp,
                    getString(R.string.settings_notifications_geofence_exit_title, objectName
                            ?: getString(R.string.geofence_default_name)),
                    address,
                    true,
                    type.toString(),
                    activityObject.id,
                    activityObject.actor.id
                )
            }
            // The same string serves as screen title and heading; a missing summary message
            // becomes an empty string.
            ActivityMotionStreamType.SERVICE_MESSAGE -> {
                if (vehicleId == null) return null
                else {
                    val title = getString(R.string.notification_details_service_message_title)
                    return NotificationDetailActivity.newIntentForBasicEvent(
                        this,
                        vehicleId,
                        title,
                        vehicleName,
                        timestamp,
                        title,
                        summaryName,
                        summaryMsg ?: "",
                        type.toString(),
                        activityObject.id,
                        activityObject.actor.id,
                        true
                    )
                }
            }
            ActivityMotionStreamType.BATTERY_PREDICTION -> {
                if (vehicleId == null) return null
                else return NotificationDetailActivity.newIntentForBatteryPrediction(
                    this,
                    vehicleId,
                    assetName = vehicleName,
                    timestamp = timestamp,
                    isNotification = true,
                    notificationType = type.toString(),
                    notificationId = activityObject.id,
                    userId = activityObject.actor.id
                )
            }
            ActivityMotionStreamType.AIR_FILTER_PREDICTION -> {
                if (vehicleId == null) return null
                else return NotificationDetailActivity.newIntentForAirFilterPrediction(
                    this,
                    vehicleId,
                    assetName = vehicleName,
                    timestamp = timestamp,
                    isNotification = true,
                    notificationType = type.toString(),
                    notificationId = activityObject.id,
                    userId = activityObject.actor.id
                )
            }
            ActivityMotionStreamType.ROADSIDE_SERVICE -> {
                // Roadside requires a summary name, which is shown as the content.
                if (vehicleId == null || summaryName == null) return null
                else {
                    val title = getString(R.string.notification_details_roadside_assistance_title)
                    return NotificationDetailActivity.newIntentForBasicEvent(
                        this,
                        vehicleId,
                        title,
                        vehicleName,
                        timestamp,
                        getString(R.string.notification_details_roadside_assistance_title),
                        null,
                        summaryName,
                        type.toString(),
                        activityObject.id,
                        activityObject.actor.id,
                        true
                    )
                }
            }
            ActivityMotionStreamType.VIN_VERIFICATION -> {
                if (vehicleId == null) return null
                // The Intent comes from VinVerificationActivityFeatureNavigator built for this
                // vehicle.
                val activityFeatureNavigator = VinVerificationActivityFeatureNavigator(this, vehicleId)
                return activityFeatureNavigator.newIntent()
            }
            else -> { }
        }
        // Reached by unlisted types and by branches whose when-arm is only an if without a return,
        // giving null, so no notification is posted.
        return null
    }

    /**
     * Builds the group summary that bundles a vehicle's notifications. setGroupSummary(true), with
     * the vehicle id as group key, makes the system collapse children sharing that key under it.
     * The title is the app's push name and the vehicle name appears as InboxStyle summary text.
     */
    private fun buildSummaryNotification(channelId: String, summaryTitle: String, groupId: String, summaryPendingIntent: PendingIntent): Notification {
        val nb = NotificationCompat.Builder(this, channelId)
            .setContentTitle(getString(R.string.app_push_notification_name))
            .setSmallIcon(R.drawable.ic_mojio_notification)
            .setColor(resolveColorRes(R.color.pushNotificationIconColor))
            .setColorized(true)
            .setStyle(NotificationCompat.InboxStyle().setSummaryText(summaryTitle))
            .setContentIntent(summaryPendingIntent)
            .setGroup(groupId)
            .setGroupSummary(true)
            .setAutoCancel(true)
        return nb.build()
    }

    /**
     * Plays a sound outside the notification channel. A default choice plays the system
     * notification ringtone, a non-zero soundRes plays that raw resource via SOUND_PATH, and 0
     * with no default plays nothing. getRingtone may return null, in which case nothing plays.
     */
    private fun playStandAloneSound(isDefaultSound: Boolean, soundRes: Int) {
        //don't play standard sound if is set 0
        if (soundRes == 0 && !isDefaultSound) return

        val soundUri: Uri = if (isDefaultSound) RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        else Uri.parse("${NotificationUtils.SOUND_PATH}$soundRes")

        RingtoneManager.getRingtone(applicationContext, soundUri)?.play()
    }

    /**
     * Number of activities in the app's first task, or 0 when there is no task or no task info. It
     * is used only to decide whether to build a synthetic back stack.
     */
    private fun backStackSize() = (getSystemService(ACTIVITY_SERVICE) as ActivityManager).appTasks.firstOrNull()?.taskInfo?.numActivities ?: 0

    /**
     * EMERGENCY_LIGHT_INCIDENT uses the absolute hash of the object id, so pushes about the same
     * incident update one notification. Example: id "abc" has hashCode 96354, giving id 96354. A
     * missing object or id, and every other type, gets Random.nextInt().
     */
    private fun getNotificationId(type: ActivityMotionStreamType, baseActivityObject: BaseActivityObject?): Int {
        return when (type) {
            ActivityMotionStreamType.EMERGENCY_LIGHT_INCIDENT -> (baseActivityObject?.id?.hashCode() ?: Random.nextInt()).absoluteValue
            else -> Random.nextInt()
        }
    }

    /**
     * Handles the device list refresh. On a successful response it passes the body's data,
     * possibly null, to FlavourManager's mojioMR1Manager through the app's Koin default scope. An
     * unsuccessful HTTP response does nothing, and a failure is only logged.
     */
    private class OnGetMojiosCallback(private val context: Context, tag: String) :
        LoggingCallback<ListResponse<Mojio>>(context, tag) {
        override fun onCallbackResponse(call: Call<ListResponse<Mojio>>, response: Response<ListResponse<Mojio>>) {
            if (response.isSuccessful)
                context.app.getDefaultScope().get<FlavourManager>()
                    .mojioMR1Manager
                    .addOrUpdateMojiosVersions(response.body()?.data)
        }

        override fun onCallbackFailure(call: Call<ListResponse<Mojio>>, throwable: Throwable) {
            Log.e(this.TAG, "Error retrieving mojios list", throwable)
        }
    }
}
