/*
 * Builds the Services tab through the FragmentCreatorFactory taken from Koin, for vehicle v1 read
 * from the server, and hosts it in a SingleFragmentActivity. It then checks that a dealer finder
 * entry is listed and that the fuel finder entry starts the gas stations screen.
 */
package io.moj.mobile.android.motion.ui.services.v2

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.fragment.factory.FragmentCreatorFactory
import io.moj.mobile.android.motion.ui.SingleFragmentActivity
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.start.openScreen
import io.moj.mobile.android.motion.start.texts
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.GasStationsActivityV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Services tab as Home builds it (through the app's FragmentCreatorFactory): its entries, and
 * an entry opening its screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ServicesHubTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun listsTheServicesAndOpensTheFuelFinder() {
        // signIn returns the client whose v2 API reads the seed's vehicle. The !! calls fail the
        // test if the call or its body is missing.
        val client = standIn.signIn()
        val vehicle = client.v2Api!!.getVehicle("v1").execute().body()!!
        val tab = GlobalContext.get().get<FragmentCreatorFactory>().createServicesFragment(vehicle, "111111111111111", "Blue car")
        val fuelFinder = standIn.app.getString(R.string.fuel_finder)
        // Only the tab's class name and its arguments go into the host's intent.
        val host = openScreen<SingleFragmentActivity>(SingleFragmentActivity.getIntent(standIn.app, tab.javaClass.name, tab.arguments), fuelFinder)
        assertTrue(texts(host.window.decorView).toString(), standIn.app.getString(R.string.dealer_finder) in texts(host.window.decorView))

        AppDriver().tap(fuelFinder)
        // Robolectric records the started intent instead of running it. nextStartedActivity takes
        // it from that record, so the check names the screen the tap leads to.
        assertEquals(GasStationsActivityV2::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }
}
