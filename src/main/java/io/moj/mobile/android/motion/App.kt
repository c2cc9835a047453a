/*
 * Sets up the process-wide state of the app. On creation it clears stale map cache files once and
 * starts a Koin graph for the persisted environment, then wires Firebase, crash capture,
 * analytics, Intercom, Zendesk, Joda time and the update service manager. Activity callbacks count
 * the started activities, and that count drives the update service manager's foreground and
 * background switch and decides how an expired token is handled. Process lifecycle events turn an
 * account listener on and off, so an account removed while the app is in the background becomes a
 * session expiry on the next resume. Every logout path goes through one synchronized method that
 * keeps at most one LogoutTask running.
 */
package io.moj.mobile.android.motion

import android.accounts.AccountManager
import android.accounts.OnAccountsUpdateListener
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.google.gson.Gson
import com.polidea.rxandroidble2.RxBleClient
import com.segment.analytics.Analytics
import com.squareup.picasso.Picasso

import io.intercom.android.sdk.Intercom
import io.moj.java.sdk.auth.DeviceIdProvider
import io.moj.java.sdk.auth.OnAccessTokenExpiredListener
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.data.DataPersistenceManager
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.UpdateServiceManager
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.di.ENVIRONMENT_PROPERTY
import io.moj.mobile.android.motion.di.featureModules
import io.moj.mobile.android.motion.di.libraryModules
import io.moj.mobile.android.motion.di.modules
import io.moj.mobile.android.motion.helper.PermissionManager
import io.moj.mobile.android.motion.service.auth.MojioAuthenticator
import io.moj.mobile.android.motion.service.fcm.GetFirebaseTokensTask
import io.moj.mobile.android.motion.task.LogoutTask
import io.moj.mobile.android.motion.ui.featureNavigation.ExternalIdentityProvider
import io.moj.mobile.android.motion.ui.featureNavigation.SplashActivityFeatureNavigator
import io.moj.mobile.android.motion.ui.home.HomeActivity
import io.moj.mobile.android.motion.ui.login.extAuth.ExtIdentityProvider
import io.moj.mobile.android.motion.util.AccountUtils
import io.moj.mobile.android.motion.util.NotificationUtils
import io.moj.mobile.android.motion.util.extension.isFirebaseCrashlyticsEnabled
import io.moj.mobile.android.motion.util.logging.LoggerFragmentLifecycleCallback
import io.moj.mobile.android.motion.util.logging.logMessage
import io.moj.mobile.android.motion.util.logging.name
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.ILogoutCallback
import io.moj.motion.base.environment.BrandedMojioEnvironment
import io.moj.motion.base.event.LocalEvent
import io.moj.motion.base.event.LocalEventManager
import io.moj.motion.base.helper.ApptentiveManager
import io.moj.motion.base.helper.BaseHelper
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.helper.isApptentiveEnabled
import io.moj.motion.base.helper.isIntercomEnabled
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.EnvironmentUtils
import io.moj.motion.base.util.LocalTimeUtils
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.base.util.imagesApiUrl
import io.moj.motion.base.util.initDefaultMeasurementUnit
import io.moj.motion.base.util.servicelinkApiUrl
import io.moj.motion.base.util.servicesApiUrl
import io.moj.motion.base.util.xMojioApiUrl
import io.moj.motion.emergency.poller.EmergencyServiceManager
import io.moj.motion.feature.app_review.di.appReviewDataModule
import io.moj.motion.feature.app_review.di.emptyAppReviewModule
import io.moj.motion.libraries.loggerApi.LoggerFeatureBootstrapper
import io.moj.motion.libraries.log.Log as log
import io.moj.motion.libraries.zendeskIntegration.ZendeskIntegration
import io.moj.motion.logger.v2.MojioSDKLogger
import io.moj.motion.util.providers.KeysProvider

import java.io.File

import net.danlew.android.joda.JodaTimeAndroid

import nl.qbusict.cupboard.Cupboard
import nl.qbusict.cupboard.CupboardFactory

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module

/**
 * Acts as its own activity lifecycle, process lifecycle, token expiry, logout and base module
 * callback; the two lifecycle registrations happen at the end of onCreate.
 */
open class App : Application(), Application.ActivityLifecycleCallbacks,
    OnAccessTokenExpiredListener, ILogoutCallback, BaseHelper.BaseModuleCallback, LifecycleObserver {

    /**
     * Resolved lazily from Koin on first access, so it must not be read before initEnvironment has
     * started Koin; in onCreate the first read is the connect() call that follows that start.
     */
    private val googleApiClientHelper: GoogleApiClientHelper by inject()

    /**
     * Counts activities between onActivityStarted and onActivityStopped. Moving from one activity
     * to another raises it to 2 before the old one stops, so it reaches 0 only when the whole app
     * leaves the screen.
     */
    var activityCount: Int = 0
        private set
    /**
     * Non-null while a logout is running; doLogout uses it to join later callers onto that task,
     * and onLogout clears it.
     */
    private var logoutTask: LogoutTask? = null

    /**
     * Set in onCreate from AccountUtils and compared against in the account listener.
     */
    private lateinit var appAccountType: String
    lateinit var externalIdentityProvider: ExtIdentityProvider
    lateinit var updateServiceManager: UpdateServiceManager
        private set

    /**
     * Each deprecated getter asks the current Koin context on every access, so after
     * setEnvironment restarts Koin they return instances from the new graph.
     */
    @Deprecated("Replace w/ interacting through DI directly", ReplaceWith("ComponentCallbacks.get()"))
    val mojioClient: MojioClient get() = get()
    @Deprecated("Replace w/ interacting through DI directly", ReplaceWith("ComponentCallbacks.get()"))
    val authenticator: MojioAuthenticator get() = get()
    @Deprecated("Replace w/ interacting through DI directly", ReplaceWith("ComponentCallbacks.get()"))
    val dataPersistenceManager: DataPersistenceManager get() = get()
    @Deprecated("Replace w/ interacting through DI directly", ReplaceWith("ComponentCallbacks.get()"))
    val flavourManager: FlavourManager get() = get()
    @Deprecated("Replace w/ interacting through DI directly")
    val googleApiHelper: GoogleApiClientHelper get() = googleApiClientHelper
    @Deprecated("Replace w/ interacting through DI directly", ReplaceWith("ComponentCallbacks.get()"))
    val permissionManager: PermissionManager get() = get()
    @Deprecated("Replace w/ interacting through DI directly", ReplaceWith("ComponentCallbacks.get()"))
    val unitConversionManager: UnitConversionManager get() = get()
    @Deprecated("Replace w/ interacting through DI directly", ReplaceWith("ComponentCallbacks.get()"))
    val apptentiveManager: ApptentiveManager get() = get()
    @Deprecated("Replace w/ interacting through DI directly", ReplaceWith("ComponentCallbacks.get()"))
    val picasso: Picasso get() = get()
    @Deprecated("Replace w/ interacting through DI directly", ReplaceWith("ComponentCallbacks.get()"))
    val gson: Gson get() = get()
    @Deprecated("Replace w/ interacting through DI directly", ReplaceWith("ComponentCallbacks.get()"))
    val deviceIdProvider: DeviceIdProvider get() = get()

    val keysProvider: KeysProvider get() = get()

    val dataManager: Cupboard get() = CupboardFactory.cupboard()

    // true when no account of the app's type is left on the device
    private var isAccountRemoved = false

    /**
     * The flag is recomputed on each update while the listener is registered. An empty account
     * list, or one with no account of the app's type, sets it to true, and a later update that
     * includes such an account sets it back to false.
     */
    private val accountsUpdateListener =
        OnAccountsUpdateListener {
            isAccountRemoved = it.none { account -> account?.type == appAccountType }
        }

    override fun onCreate() {
        setTheme(R.style.BrandTheme_Branded)

        super.onCreate()

        // one-time removal of possibly corrupted map cache files
        try {
            val prefs: SharedPreferences =
                getSharedPreferences("google_bug_154855417", MODE_PRIVATE)
            // The "fixed" flag makes the deletion run only once, until app data is cleared;
            // deleting a missing file just returns false and is not checked. Any exception is
            // swallowed so startup carries on.
            if (!prefs.contains("fixed")) {
                val corruptFiles: MutableList<File> = ArrayList()
                corruptFiles.add(File(filesDir, "ZoomTables.data"))
                corruptFiles.add(File(filesDir, "SavedClientParameters.data.cs"))
                corruptFiles.add(File(filesDir, "DATA_ServerControlledParametersManager.data.v1.${packageName}"))
                for (f in corruptFiles) {
                    f.delete()
                }
                prefs.edit().putBoolean("fixed", true).apply()
            }
        } catch (ignore: java.lang.Exception) {
        }

        externalIdentityProvider = ExternalIdentityProvider(this).newProvider()
        externalIdentityProvider.init()

        Log.append(MojioSDKLogger())
        // Resolves the environment from the persisted preference key and starts Koin, so every
        // get() and inject() below depends on this call coming first.
        initEnvironment(
            EnvironmentUtils.resolve(
                this,
                EnvironmentUtils.fromKey(this, Preference.ENVIRONMENT.getValue(this))
            )
        )
        initFirebase()
        // Chains a handler that stores the crash log and then hands the exception to the handler
        // installed before, so default crash handling still runs; with no previous handler the
        // crash is only recorded.
        if (isFirebaseCrashlyticsEnabled()) {
            val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                captureCrashStacktrace(e)
                // record the crash, then pass it along to the previous handler
                oldHandler?.uncaughtException(thread, e)
            }
        }
        if (resources.getBoolean(R.bool.app_analytics_enabled)) {
            val analytics = Analytics
                .Builder(
                    this,
                    resources.getString(R.string.analytics_write_key)
                )
                .trackApplicationLifecycleEvents()
                .build()

            Analytics.setSingletonInstance(analytics)
            // Intercom starts only when analytics is enabled and both keys are present. After the
            // null check, filterNotNull keeps both, so the destructuring gets exactly two strings.
            // When the helper reports Intercom as disabled, it is still initialised but its in-app
            // messages are hidden.
            val keys = arrayOf(keysProvider.intercomClientId, keysProvider.intercomClientSecret)
            if (!keys.any { it == null }) {
                val (clientId, clientSecret) = keys.filterNotNull()
                Intercom.initialize(this, clientId, clientSecret)

                if (!isIntercomEnabled()) {
                    Intercom.client().setInAppMessageVisibility(Intercom.Visibility.GONE)
                }
            }
        }
        ZendeskIntegration.initializeMessaging(this)
        JodaTimeAndroid.init(this)

        // Must be set before the account listener can fire, which happens only after the process
        // first pauses.
        appAccountType = AccountUtils.getMojioAccountType(this)
        initDefaultMeasurementUnit()
        googleApiClientHelper.connect()
        updateServiceManager = UpdateServiceManager(this)
        NotificationUtils.setupChannels(this)

        registerActivityLifecycleCallbacks(this)
        // Both the App and the EmergencyServiceManager observe the process lifecycle; the manager
        // is taken from whichever Koin graph is current at this point.
        ProcessLifecycleOwner.get().lifecycle.apply {
            this.addObserver(this@App)

            this.addObserver(get<EmergencyServiceManager>())
        }
    }

    /**
     * Firebase is always initialised, but token fetching is skipped if either the app id or the
     * API key is missing. Otherwise GetFirebaseTokensTask runs only after the installation id
     * request succeeds, and a failed request does nothing.
     */
    private fun initFirebase() {
        FirebaseApp.initializeApp(this)
        val keys = arrayOf(keysProvider.firebaseAppId, keysProvider.firebaseApiKey)
        for (key in keys) {
            if (key == null) {
                return
            }
        }

        keys.filterNotNull()

        FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                GetFirebaseTokensTask(this).execute()
            }
        }
    }

    /**
     * Account changes are watched only while the whole process is in the background; the ON_RESUME
     * handler below removes the listener again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAppBackground() {
        registerAccountListener()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppForeground() {
        unregisterAccountListener()
    }

    /**
     * With an activity on screen, a SESSION_EXPIRED event is broadcast so the UI can react; with
     * none, logout starts directly with no callback.
     */
    override fun onAccessTokenExpired() {
        if (activityCount > 0) {
            LocalEventManager.broadcast(this, LocalEvent.SESSION_EXPIRED)
        } else {
            logout(null)
        }
    }

    /**
     * Clearing logoutTask lets the next logout start a fresh task instead of appending to the
     * finished one.
     */
    override fun onLogout() {
        ZendeskIntegration.logout()
        logoutTask = null
    }

    /**
     * Persists the new environment and restarts Koin with it, so the choice also applies on the
     * next launch.
     */
    fun setEnvironment(environment: BrandedMojioEnvironment) {
        initEnvironment(environment)
    }

    fun logout(callback: ILogoutCallback?) {
        doLogout(callback)
    }

    /**
     * The key is saved first, then Koin is stopped and started again, because Koin allows only one
     * running graph. getKey must return a non-null key or the !! below throws.
     */
    private fun initEnvironment(environment: BrandedMojioEnvironment) {
        Preference.ENVIRONMENT.setValue(this, EnvironmentUtils.getKey(environment))

        stopKoin()
        startKoin {
            androidContext(applicationContext)
            properties(mapOf(ENVIRONMENT_PROPERTY to EnvironmentUtils.getKey(environment)!!))
            modules(koinModules())
        }
        // Each restart re-initialises the logger bootstrapper and, at the end, registers this App
        // again as the base callback and as token expiry listener of the new graph's MojioClient.
        get<LoggerFeatureBootstrapper>().init()

        log.d(TAG, "Accounts URL: ${environment.accountsUrl}")
        log.d(TAG, "API URL: ${environment.apiUrl}")
        log.d(TAG, "Push URL: ${environment.pushUrl}")
        log.d(TAG, "Services API URL: ${environment.servicesApiUrl(this)}")
        log.d(TAG, "Service link API URL: ${environment.servicelinkApiUrl(this)}")
        log.d(TAG, "SOS API URL: ${environment.xMojioApiUrl(this)}")
        log.d(TAG, "Image server URL: ${environment.imagesApiUrl(this)}")
        log.d(TAG, "V3 API URL: ${environment.xMojioApiUrl(this)}")
        log.d(TAG, "Gas Stations API URL: ${environment.servicelinkApiUrl(this)}")

        BaseHelper.setCallback(this)
        get<MojioClient>().setOnAccessTokenExpiredListener(this)
    }

    /**
     * Synchronized so two simultaneous callers cannot both see a null task and each start one. For
     * example, a call with callback A starts a task carrying A; a second call with B while it runs
     * appends B; a second call with null does nothing.
     */
    @Synchronized
    private fun doLogout(callback: ILogoutCallback?) {
        if (logoutTask == null) {
            log.d(TAG, "Starting new LogoutTask...")
            logoutTask = if (callback != null) {
                LogoutTask(this, this, callback)
            } else {
                LogoutTask(this, this)
            }
            logoutTask?.execute()
        } else if (callback != null) {
            log.d(TAG, "Appending callback to already started LogoutTask...")
            logoutTask?.appendCallback(callback)
        }
    }

    /**
     * Logs the throwable, then stores the message followed by up to MAX_STACKTRACE_LINES_TO_LOG
     * frames, each after a newline. A throwable with 35 frames yields 20 and one with 5 yields all
     * 5; a null message leaves only the frames.
     */
    private fun captureCrashStacktrace(throwable: Throwable) {
        log.e(log.UNCAUGHT_CRASH_TAG, "Uncaught exception", throwable)

        val crashlog = StringBuilder()

        // message first, then the top stack frames
        if (throwable.message != null) {
            crashlog.append(throwable.message)
        }

        val limit: Int = minOf(MAX_STACKTRACE_LINES_TO_LOG, throwable.stackTrace.size)
        for (index in 0 until limit) {
            crashlog.append("\n" + throwable.stackTrace[index])
        }

        Preference.APPLICATION_CRASHLOG.setValue(this, crashlog.toString(), true)
    }

    /**
     * A null handler makes the listener run on the main thread, and false skips an immediate call
     * with the current accounts, so the flag changes only on a real update.
     */
    private fun registerAccountListener() {
        val accountManager: AccountManager = AccountManager.get(this)
        accountManager.addOnAccountsUpdatedListener(accountsUpdateListener, null, false)
    }

    private fun unregisterAccountListener() {
        val accountManager: AccountManager = AccountManager.get(this)
        accountManager.removeOnAccountsUpdatedListener(accountsUpdateListener)
    }

    /**
     * Registers a logging callback on every FragmentActivity; true makes it cover child fragments
     * too.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        log.d(
            log.ACTIVITY_LIFECYCLE_TAG,
            "onActivityCreated ${activity.name} with ${activity.intent.logMessage}"
        )

        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
            LoggerFragmentLifecycleCallback(),
            true
        )
    }

    override fun onActivityStarted(activity: Activity) {
        // The step from 0 to 1 marks the app entering the foreground, so the session start time is
        // stored and the update service manager started. start may throw IllegalStateException
        // when the system refuses a start from the background; that is logged and ignored.
        if (++activityCount == 1) {
            log.i(TAG, "App brought to foreground")
            Preference.SESSION_START_TIME.setValue(this, LocalTimeUtils.getCurrentLocalTime(this))
            try {
                updateServiceManager.start()
            } catch (ee: IllegalStateException) {
                // Cannot start intents in background
                log.d(TAG, "Failed to start service manager because intents cannot be started in background")
            }
        }
        // Runs on every activity start, not only the first.
        updateServiceManager.attachAll(activity)
        // Copies the system locale into the app's resource configuration on each activity start.
        resources.configuration.locale = Resources.getSystem().configuration.locale
    }

    override fun onActivityResumed(activity: Activity) {
        // Consumes the flag set by the account listener. An activity has already started at this
        // point, so onAccessTokenExpired broadcasts SESSION_EXPIRED rather than logging out
        // directly, and the flag is reset so this happens once per removal.
        if (isAccountRemoved) {
            onAccessTokenExpired()
            isAccountRemoved = false
        }
    }

    override fun onActivityPaused(activity: Activity) {
        updateServiceManager.detachAll(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // The step from 1 to 0 marks the app leaving the screen and pairs with the step from 0 to
        // 1 in onActivityStarted.
        if (--activityCount == 0) {
            log.i(TAG, "App is backgrounded")
            updateServiceManager.stop()
            Event.APPLICATION_BACKGROUNDED.track(this)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        log.d(log.ACTIVITY_LIFECYCLE_TAG, "onActivityDestroyed ${activity.name}")
    }

    /**
     * Shares doLogout with logout, so a logout from the base module joins the single running task.
     */
    override fun logoutFromBase(callback: ILogoutCallback) {
        doLogout(callback)
    }

    override fun startActivityWith(context: Context, shouldTriggerHomeView: Boolean) {
        if (shouldTriggerHomeView) {
            context.startActivity(HomeActivity.newNormalStateIntent(context, null))
        } else {
            context.startActivity(SplashActivityFeatureNavigator(context).newIntent())
        }
    }

    /**
     * Copies the base module list and appends the library and feature modules plus exactly one app
     * review module: the empty one when Apptentive is enabled, the data one otherwise.
     */
    private fun koinModules(): List<Module> = modules.toMutableList().apply {
        addAll(libraryModules)
        addAll(featureModules)
        if (this@App.isApptentiveEnabled()) {
            add(emptyAppReviewModule)
        } else {
            add(appReviewDataModule)
        }
    }

    /**
     * No-op hooks that subclasses can override, since App is open.
     */
    open fun onResumeHomeFragment(activity: Activity) { }
    open fun onAssetsReady(assetDeviceMap: AssetDeviceMap) { }

    companion object {
        /**
         * Milliseconds plus a quoted literal Z. The pattern only prints the letter, so the
         * formatter's own time zone decides whether the value really is UTC.
         */
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        private const val MAX_STACKTRACE_LINES_TO_LOG = 20

        lateinit var rxBleClient: RxBleClient
            private set
    }
}
