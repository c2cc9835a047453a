/*
 * Opens the vehicle selector for a signed-in person, checks that both vehicles are listed, taps
 * one and reads the result the selector sets for its caller.
 */
package io.moj.mobile.android.motion.ui.home.selector

import android.app.Activity
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.start.openScreen
import io.moj.mobile.android.motion.start.texts
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The vehicle selector lists the person's vehicles and hands the tapped one back to Home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class AssetSelectorTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun listsBothVehiclesAndHandsBackTheTappedOne() {
        standIn.signIn()
        val selector = openScreen<AssetSelectorActivity>(AssetSelectorActivity.newIntent(standIn.app), "Red car")
        // Blue car is checked here as well, so both vehicles must be listed.
        assertTrue(texts(selector.window.decorView).toString(), "Blue car" in texts(selector.window.decorView))

        // A new AppDriver is used only to tap the Red car text.
        AppDriver().tap("Red car")

        // The tap must finish the selector with RESULT_OK, and the asset id handed back must be
        // v2, Red car's id on the server.
        assertEquals(Activity.RESULT_OK, shadowOf(selector).resultCode)
        assertEquals("v2", shadowOf(selector).resultIntent.getStringExtra(AssetSelectorActivity.RESULT_KEY_ASSET_ID))
    }
}
