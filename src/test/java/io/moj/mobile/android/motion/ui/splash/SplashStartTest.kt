package io.moj.mobile.android.motion.ui.splash

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import io.moj.mobile.android.motion.service.update.MojioUpdateService
import io.moj.mobile.android.motion.service.update.VehicleUpdateService
import io.moj.motion.emergency.poller.EmergencyStatusService
import io.moj.mobile.android.motion.App
import com.google.android.gms.common.ConnectionResult
import com.segment.analytics.Analytics
import com.google.android.gms.common.GoogleApiAvailability
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.login.LoginActivity
import io.moj.java.sdk.auth.AuthInterceptor
import io.moj.motion.libraries.loggerApi.LoggerFeatureBootstrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

/**
 * The start chain with no one signed in: the splash screen asks the server for the user, gets no
 * answer without a token, and opens the sign-in screen (with debug mode on, toasting no missing token).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class SplashStartTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun splashOpensLoginWhenNoOneIsSignedIn() {
        // The device is online (the splash screen tells "no token" from "offline" by the active network).
        AppDriver().online()

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val shadow = shadowOf(splash)

        standIn.awaitMain { shadow.peekNextStartedActivity() != null }

        assertEquals(LoginActivity::class.java.name, shadow.nextStartedActivity.component?.className)
    }

    @Test
    fun debugModeToastsNoMissingTokenWhenNoOneIsSignedIn() {
        AppDriver().online()
        GlobalContext.get().get<LoggerFeatureBootstrapper>().isDebugEnabled = true

        val shadow = shadowOf(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        standIn.awaitMain { shadow.peekNextStartedActivity() != null }

        assertFalse(ShadowToast.showedToast(AuthInterceptor.NO_ACCESS_TOKEN_MSG))
    }
}

/**
 * The test device has Play services (Robolectric has no Play services package), so the splash
 * screen's check passes.
 */
@Implements(GoogleApiAvailability::class)
class PlayServicesPresent {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

/**
 * The app as installed on a device, where normal permissions (INTERNET for the analytics client)
 * are granted at install time (Robolectric grants none by itself); the default test app.
 */
open class InstalledApp : App() {
    override fun onCreate() {
        shadowOf(this).grantPermissions(
            android.Manifest.permission.INTERNET,
            android.Manifest.permission.ACCESS_NETWORK_STATE
        )
        super.onCreate()
    }

    /**
     * Robolectric ends each test's app here, but the JVM lives on: the analytics library keeps one
     * default client and one client per write key in the process, so this app's client is let go
     * (default slot cleared by reflection, as the library has no call for it) for the next app's.
     */
    override fun onTerminate() {
        super.onTerminate()
        val singleton = Analytics::class.java.getDeclaredField("singleton").apply { isAccessible = true }
        (singleton.get(null) as Analytics?)?.let { singleton.set(null, null); it.shutdown() }
    }
}

/**
 * The installed app as it starts on a device, where Retrofit answers on the main thread (on the JVM
 * it answers on OkHttp's threads, where the splash screen's toasts and navigation fail).
 */
class AppWithInstallTimePermissions : InstalledApp() {
    override fun onCreate() {
        // Retrofit delivers callbacks on the main thread on Android; it tells Android by the VM name.
        System.setProperty("java.vm.name", "Dalvik")
        super.onCreate()
        // The crash reporter's handler ends the process; a test JVM runs many apps, so a late failure
        // on a background thread is printed instead, as the JVM does by itself.
        Thread.setDefaultUncaughtExceptionHandler(null)
        bindAppServices(this)
    }
}

/**
 * Bound services connect with their component and binder, as the system connects them (Robolectric
 * hands a bound connection no component unless it is told the service).
 */
fun bindAppServices(app: android.app.Application) {
    listOf(EmergencyStatusService::class.java, MojioUpdateService::class.java, VehicleUpdateService::class.java).forEach { cls ->
        val intent = Intent(app, cls)
        val binder = Robolectric.buildService(cls, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, cls), binder)
    }
}
