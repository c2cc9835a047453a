/*
 * Hosts one notification detail screen, picked by fragment class name when the activity is
 * launched. Each companion factory pairs a fragment class name with that fragment's own argument
 * bundle, and the private newIntent puts both into Intent extras along with a notification flag
 * and three tracking ids. onCreate reads them back, builds the fragment by reflection into the
 * content container and reports the launch origin to analytics. showDtcCoverage and showGlovebox
 * push more screens into the same container; the glovebox path may first open an authentication
 * activity, whose result onActivityResult handles using the vehicle that showGlovebox stored. Back
 * navigation finishes the activity and first opens the home screen when no other activity is left
 * in the task.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.details

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.LatLng
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.featureNavigation.DtcCoverageFragmentNavigator
import io.moj.mobile.android.motion.ui.features.vehicles.batteryWarning.BatteryWarningFragment
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.authentication.GloveBoxAuthenticationActivity
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.category.DocumentCategoriesModalFragment
import io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.SmartServiceScheduleFragment
import io.moj.mobile.android.motion.ui.home.HomeActivity
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.helper.isGloveboxAuthenticationEnabled
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.setupActionBar

class NotificationDetailActivity : AuthenticatedActivity() {

    companion object {
        private val TAG = "NotificationDetailActivity"

        /**
         * Keys for the extras that newIntent writes and onCreate and onCreateOptionsMenu read
         * back; the write and read sides must use the same constants or the lookups return null or
         * false.
         */
        private const val EXTRA_DATA_BUNDLE = "EXTRA_DATA_BUNDLE"
        private const val EXTRA_FRAGMENT_NAME = "EXTRA_FRAGMENT_NAME"
        /**
         * The only key that is not private; inside this class it decides both the toolbar setup
         * and whether the close menu appears.
         */
        const val EXTRA_IS_NOTIFICATION = "EXTRA_IS_NOTIFICATION"
        private const val NOTIFICATION_TYPE = "NOTIFICATION_TYPE"
        private const val NOTIFICATION_ID = "NOTIFICATION_ID"
        private const val USER_ID = "USER_ID"
        /**
         * Matched in onActivityResult so that only the glovebox authentication result opens the
         * document categories.
         */
        private const val REQUEST_CODE_GLOVEBOX_AUTHENTICATION = 1

        /**
         * Every fragment goes into this container: the first one in onCreate and each later one
         * from showDtcCoverage or showDocumentCategoriesModalFragment.
         */
        private val FRAGMENT_CONTAINER = R.id.container_content

        /**
         * Map event screen; showAddressInDescription defaults to false, and the three tracking ids
         * default to empty strings, so callers that skip them still produce non-null extras.
         */
        fun newIntentForMapEvent(
            context: Context,
            assetId: String,
            screenTitle: String,
            assetName: String,
            latLng: LatLng,
            timestamp: Long,
            notificationTitle: String,
            notificationSubtitle: String?,
            showAddress: Boolean,
            notificationAddress: String?,
            additionalDescription: String?,
            online: Boolean,
            isNotification: Boolean,
            showAddressInDescription: Boolean = false,
            notificationType: String = "",
            notificationId: String = "",
            userId: String = "",
        ): Intent {
            return newIntent(
                context,
                MapNotificationDetailFragment::class.java.name,
                MapNotificationDetailFragment.newArguments(
                    assetId,
                    screenTitle,
                    assetName,
                    latLng,
                    timestamp,
                    notificationTitle,
                    notificationSubtitle,
                    showAddress,
                    notificationAddress,
                    additionalDescription,
                    online,
                    showAddressInDescription
                ),
                isNotification,
                notificationType,
                notificationId,
                userId
            )
        }

        /**
         * Geofence screen; the nullable geofence centre and polyline are passed through together
         * with the radius, and the fragment's newArguments decides how they are used.
         */
        fun newIntentForGeofenceEvent(
            context: Context,
            assetId: String,
            screenTitle: String,
            assetName: String,
            assetLocation: LatLng,
            geofenceLatLng: LatLng?,
            geofenceRadius: Double,
            geofencePolyline: String?,
            timestamp: Long,
            notificationTitle: String,
            notificationAddress: String?,
            isNotification: Boolean,
            notificationType: String = "",
            notificationId: String = "",
            userId: String = "",
        ): Intent {
            return newIntent(
                context,
                GeofenceNotificationDetailFragment::class.java.name,
                GeofenceNotificationDetailFragment.newArguments(
                    assetId,
                    screenTitle,
                    assetName,
                    assetLocation,
                    geofenceLatLng,
                    geofenceRadius,
                    geofencePolyline,
                    timestamp,
                    notificationTitle,
                    notificationAddress
                ),
                isNotification,
                notificationType,
                notificationId,
                userId
            )
        }

        /**
         * isNotification comes after the defaulted parameters here, so a caller that leaves out
         * the tracking ids has to pass it by name.
         */
        fun newIntentForBasicEvent(
            context: Context,
            assetId: String,
            screenTitle: String,
            assetName: String,
            timestamp: Long,
            notificationTitle: String,
            notificationSubTitle: String?,
            content: String,
            notificationType: String = "",
            notificationId: String = "",
            userId: String = "",
            isNotification: Boolean
        ): Intent {
            return newIntent(
                context,
                BasicNotificationDetailFragment::class.java.name,
                BasicNotificationDetailFragment.newArguments(
                    assetId,
                    screenTitle,
                    assetName,
                    timestamp,
                    notificationTitle,
                    notificationSubTitle,
                    content
                ),
                isNotification,
                notificationType,
                notificationId,
                userId
            )
        }

        /**
         * The low fuel, low battery and new car factories take identical parameters and build the
         * same bundle; only the fragment class name differs.
         */
        fun newIntentForLowFuel(
            context: Context,
            assetId: String,
            screenTitle: String,
            assetName: String,
            timestamp: Long,
            notificationTitle: String,
            content: String,
            notificationType: String = "",
            notificationId: String = "",
            userId: String = "",
            isNotification: Boolean
        ): Intent {
            // The bundle comes from the base class's newArguments while the class name picks the
            // subclass, and Fragment.instantiate in onCreate uses that name, so one bundle layout
            // serves all three subclasses.
            return newIntent(
                context,
                LowFuelNotificationDetailFragment::class.java.name,
                BaseVehicleNotificationDetailFragment.newArguments(
                    assetId,
                    screenTitle,
                    assetName,
                    timestamp,
                    notificationTitle,
                    content
                ),
                isNotification,
                notificationType,
                notificationId,
                userId
            )
        }

        fun newIntentForLowBattery(
            context: Context,
            assetId: String,
            screenTitle: String,
            assetName: String,
            timestamp: Long,
            notificationTitle: String,
            content: String,
            notificationType: String = "",
            notificationId: String = "",
            userId: String = "",
            isNotification: Boolean
        ): Intent {
            return newIntent(
                context,
                LowBatteryNotificationDetailFragment::class.java.name,
                BaseVehicleNotificationDetailFragment.newArguments(
                    assetId,
                    screenTitle,
                    assetName,
                    timestamp,
                    notificationTitle,
                    content
                ),
                isNotification,
                notificationType,
                notificationId,
                userId
            )
        }

        fun newIntentForNewCar(
            context: Context,
            assetId: String,
            screenTitle: String,
            assetName: String,
            timestamp: Long,
            notificationTitle: String,
            content: String,
            notificationType: String = "",
            notificationId: String = "",
            userId: String = "",
            isNotification: Boolean
        ): Intent {
            return newIntent(
                context,
                NewCarNotificationDetailFragment::class.java.name,
                BaseVehicleNotificationDetailFragment.newArguments(
                    assetId,
                    screenTitle,
                    assetName,
                    timestamp,
                    notificationTitle,
                    content
                ),
                isNotification,
                notificationType,
                notificationId,
                userId
            )
        }

        /**
         * severity and summary may be null and are handed to DtcNotificationFragment unchanged.
         */
        fun newIntentForDtc(
            context: Context,
            assetId: String,
            screenTitle: String,
            assetName: String,
            timestamp: Long,
            code: String,
            severity: RiskSeverity?,
            summary: String?,
            notificationType: String = "",
            notificationId: String = "",
            userId: String = "",
            isNotification: Boolean
        ): Intent {
            return newIntent(
                context,
                DtcNotificationFragment::class.java.name,
                DtcNotificationFragment.newArguments(
                    assetId,
                    screenTitle,
                    assetName,
                    timestamp,
                    code,
                    severity,
                    summary
                ),
                isNotification,
                notificationType,
                notificationId,
                userId
            )
        }

        /**
         * Oil, tire pressure and brake fluid events all open the generic
         * NotificationDetailFragment with the same five arguments, so the three screens differ
         * only in the values passed in.
         */
        fun newIntentForOilEvent(
            context: Context,
            assetId: String,
            screenTitle: String,
            assetName: String?,
            timestamp: Long,
            notificationTitle: String,
            isNotification: Boolean,
            notificationType: String = "",
            notificationId: String = "",
            userId: String = ""
        ): Intent {
            return newIntent(
                context,
                NotificationDetailFragment::class.java.name,
                NotificationDetailFragment.newArguments(
                    assetId,
                    screenTitle,
                    assetName,
                    timestamp,
                    notificationTitle
                ),
                isNotification, notificationType, notificationId, userId
            )
        }

        fun newIntentForTirePressureEvent(
            context: Context,
            assetId: String,
            screenTitle: String,
            assetName: String?,
            timestamp: Long,
            notificationTitle: String,
            isNotification: Boolean,
            notificationType: String = "",
            notificationId: String = "",
            userId: String = ""
        ): Intent {
            return newIntent(
                context,
                NotificationDetailFragment::class.java.name,
                NotificationDetailFragment.newArguments(
                    assetId,
                    screenTitle,
                    assetName,
                    timestamp,
                    notificationTitle
                ),
                isNotification, notificationType, notificationId, userId
            )
        }

        /**
         * The nullable recall fields are passed straight into the recall fragment's arguments.
         */
        fun newIntentForRecall(
            context: Context,
            assetId: String,
            screenTitle: String,
            assetName: String,
            timestamp: Long,
            componentId: String?,
            summary: String?,
            correctiveAction: String?,
            notificationType: String = "",
            notificationId: String = "",
            userId: String = "",
            isNotification: Boolean
        ): Intent {
            return newIntent(
                context,
                RecallNotificationFragment::class.java.name,
                RecallNotificationFragment.newArguments(
                    assetId,
                    screenTitle,
                    assetName,
                    timestamp,
                    componentId,
                    summary,
                    correctiveAction
                ),
                isNotification,
                notificationType,
                notificationId,
                userId
            )
        }

        /**
         * The default title is read from resources through the given context at call time, so it
         * follows that context's locale.
         */
        fun newIntentForBatteryPrediction(
            context: Context,
            assetId: String,
            screenTitle: String = context.getString(R.string.battery_alert_title),
            assetName: String?,
            timestamp: Long,
            isNotification: Boolean,
            notificationType: String = "",
            notificationId: String = "",
            userId: String = ""
        ): Intent {
            return newIntent(
                context,
                BatteryPredictionFragment::class.java.name,
                BatteryPredictionFragment.newArguments(
                    assetId,
                    screenTitle,
                    assetName,
                    timestamp
                ),
                isNotification, notificationType, notificationId, userId
            )
        }

        /**
         * As with the battery prediction factory, the default title is resolved from resources
         * through the given context.
         */
        fun newIntentForAirFilterPrediction(
            context: Context,
            assetId: String,
            screenTitle: String = context.getString(R.string.card_air_title),
            assetName: String?,
            timestamp: Long,
            isNotification: Boolean,
            notificationType: String = "",
            notificationId: String = "",
            userId: String = ""
        ): Intent {
            return newIntent(
                context,
                AirFilterPredictionFragment::class.java.name,
                AirFilterPredictionFragment.newArguments(
                    assetId,
                    screenTitle,
                    assetName,
                    timestamp
                ),
                isNotification, notificationType, notificationId, userId,
            )
        }

        /**
         * No tracking ids are passed, so newIntent stores empty strings for them; isNotification
         * goes both into the fragment's arguments and into the activity extra.
         */
        fun newIntentForMaintenanceReminderEvent(
            context: Context,
            assetId: String,
            screenTitle: String,
            assetName: String?,
            isNotification: Boolean,
        ): Intent {
            return newIntent(
                context,
                SmartServiceScheduleFragment::class.java.name,
                SmartServiceScheduleFragment.newArguments(assetId, screenTitle, assetName, isNotification),
                isNotification,
            )
        }

        /**
         * Every value may be null and is passed to BatteryWarningFragment as it is; isNotification
         * defaults to false and the tracking ids default to empty strings in newIntent.
         */
        fun newIntentForDeviceBatteryEvent(
            context: Context,
            vehicleId: String?,
            deviceId: String?,
            vehicleName: String?,
            timestamp: Long?,
            isNotification: Boolean = false,
        ): Intent {
            return newIntent(
                context,
                BatteryWarningFragment::class.java.name,
                BatteryWarningFragment.buildArguments(
                    vehicleId,
                    deviceId,
                    vehicleName,
                    timestamp,
                    true,
                ),
                isNotification,
            )
        }

        fun newIntentForBrakeFluidEvent(
            context: Context,
            assetId: String,
            screenTitle: String,
            assetName: String?,
            timestamp: Long,
            notificationTitle: String,
            isNotification: Boolean,
            notificationType: String = "",
            notificationId: String = "",
            userId: String = ""
        ): Intent {
            return newIntent(
                context,
                NotificationDetailFragment::class.java.name,
                NotificationDetailFragment.newArguments(
                    assetId,
                    screenTitle,
                    assetName,
                    timestamp,
                    notificationTitle
                ),
                isNotification,
                notificationType,
                notificationId,
                userId
            )
        }

        /**
         * Every factory ends here. All six extras are always written, so for intents built here
         * the three id strings read in onCreate are never null, only possibly empty.
         */
        private fun newIntent(
            context: Context,
            fragmentName: String,
            dataBundle: Bundle,
            isNotification: Boolean,
            notificationType: String = "",
            notificationId: String = "",
            userId: String = "",
        ): Intent {
            // An explicit intent, so it always starts this activity whatever the fragment name is.
            return Intent(context, NotificationDetailActivity::class.java).apply {
                putExtra(EXTRA_FRAGMENT_NAME, fragmentName)
                putExtra(EXTRA_DATA_BUNDLE, dataBundle)
                putExtra(EXTRA_IS_NOTIFICATION, isNotification)
                putExtra(NOTIFICATION_TYPE, notificationType)
                putExtra(NOTIFICATION_ID, notificationId)
                putExtra(USER_ID, userId)
            }
        }
    }

    /**
     * Set by showGlovebox and read in onActivityResult after authentication; as a plain field it
     * lives only as long as this activity instance, and onActivityResult shows nothing when it is
     * null.
     */
    private var vehicle: Vehicle? = null

    /**
     * Meets the parent's requirement with an observer that ignores every AssetDeviceMap update.
     */
    override val asmObserver: Observer<AssetDeviceMap> = Observer { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        // Gets the inverse of the notification flag, so launches from a notification and launches
        // from inside the app set up the toolbar differently; the notification case also gets the
        // close menu in onCreateOptionsMenu.
        setupActionBar(findViewById(R.id.toolbar), this, !intent.getBooleanExtra(EXTRA_IS_NOTIFICATION, false))

        val fragmentData = intent.getBundleExtra(EXTRA_DATA_BUNDLE)
        val fragmentName = intent.getStringExtra(EXTRA_FRAGMENT_NAME)

        // A missing or empty fragment name closes the activity, but there is no return, so the
        // analytics call below still runs.
        if (fragmentName.isNullOrEmpty()) {
            finish()
        } else {
            // Builds the fragment by reflection from the class name, with the data bundle as its
            // arguments; the name must refer to a Fragment class the framework can create, or
            // instantiate throws.
            val fragment: Fragment = Fragment.instantiate(this, fragmentName, fragmentData)
            // The later pushes pass true as the third argument where this first one passes false.
            addFragment(FRAGMENT_CONTAINER, fragment, false, false)
        }
        // For intents not built by newIntent these extras can be null, and for the maintenance
        // reminder and device battery factories they are empty strings.
        Event.trackOriginOfApplicationLaunchFromNotification(
            baseContext,
            intent.getStringExtra(NOTIFICATION_ID),
            intent.getStringExtra(NOTIFICATION_TYPE),
            intent.getStringExtra(USER_ID)
        )
    }

    /**
     * The parent still runs first. For notification launches the close menu is inflated and true
     * is returned, so the menu shows whatever the parent returned.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val handledByParent = super.onCreateOptionsMenu(menu)
        val notification = intent.getBooleanExtra(
            EXTRA_IS_NOTIFICATION, false
        )
        if (notification) {
            menuInflater.inflate(R.menu.menu_close_clear, menu)
            val menuItem = menu.findItem(R.id.close)
            // Closing goes through onBackPressed, so it gets the same home screen redirect as the
            // back button; no listener is attached if the item has no action view.
            menuItem.actionView?.setOnClickListener { onBackPressed() }
            return true
        }
        return handledByParent
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class
    )
    /**
     * Pushes the DTC coverage screen built by DtcCoverageFragmentNavigator into the shared
     * container; when the navigator returns no fragment, nothing happens.
     */
    fun showDtcCoverage(
        assetId: String,
        screenTitle: String,
        assetName: String,
        code: String
    ) {
        val dtcNavigator = DtcCoverageFragmentNavigator(
            this, assetId, screenTitle, assetName, code
        )
        dtcNavigator.fragment()
            ?.let { dtcFragment ->
                addFragment(FRAGMENT_CONTAINER, dtcFragment, true, false)
            }
    }

    fun showGlovebox(vehicle: Vehicle) {
        // Stored before branching because the authentication branch finishes later, in
        // onActivityResult, which reads this field.
        this.vehicle = vehicle
        // Authentication is shown only when the feature is on and the preference is still true;
        // the preference defaults to true, so a user who has never authenticated is asked.
        if (isGloveboxAuthenticationEnabled()
            && Preference.SHOW_GLOVEBOX_AUTHENTICATION.getBooleanValue(this, true)
        ) {
            startActivityForResult(
                GloveBoxAuthenticationActivity.newIntent(
                    this,
                    VehicleUtils.normalizeVehicleName(this, vehicle)
                ),
                REQUEST_CODE_GLOVEBOX_AUTHENTICATION
            )
        } else {
            showDocumentCategoriesModalFragment(vehicle)
        }
    }

    /**
     * Only a RESULT_OK for the glovebox request code acts; a cancelled result leaves the
     * preference unchanged and shows nothing, so the next showGlovebox asks again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_GLOVEBOX_AUTHENTICATION
            && resultCode == Activity.RESULT_OK
        ) {
            // Cleared after one successful authentication, so later showGlovebox calls go straight
            // to the document categories.
            Preference.SHOW_GLOVEBOX_AUTHENTICATION.setValue(this, false)
            vehicle?.let { safeVehicle ->
                showDocumentCategoriesModalFragment(safeVehicle)
            }
        }
    }

    /**
     * The task count is read after super runs but before finish, so it still includes this
     * activity. For example, a launch from a notification into a fresh task gives 1, which starts
     * HomeActivity with the saved selected asset; a launch from HomeActivity gives 2, which just
     * finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (backStackSize() <= 1) { // this is the last activity in the task
            startActivity(
                HomeActivity.newNormalStateIntent(
                    this,
                    Preference.SELECTED_ASSET.getValue(this)
                )
            )
        }
        // Runs on every path, after any home screen launch.
        finish()
    }

    // Number of activities in the app's first task, or 0 if unknown
    private fun backStackSize(): Int {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Takes the first task in this app's appTasks list; with no task listed the result is 0,
        // which onBackPressed treats as the last activity.
        val task = activityManager.appTasks.firstOrNull()
        val info = task?.taskInfo
        return info?.numActivities ?: 0
    }

    private fun showDocumentCategoriesModalFragment(vehicle: Vehicle) {
        // Requires the vehicle to have an id; a null id throws a NullPointerException here before
        // anything is added.
        val id: String = vehicle.id!!
        // Pushed with the same flags as the DTC coverage screen, and reached both directly from
        // showGlovebox and after authentication succeeds.
        addFragment(
            FRAGMENT_CONTAINER,
            DocumentCategoriesModalFragment.newInstance(id, vehicle.vin), true, false
        )
    }
}
