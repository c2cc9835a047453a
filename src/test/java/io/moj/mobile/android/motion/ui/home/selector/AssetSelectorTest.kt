package io.moj.mobile.android.motion.ui.home.selector

import android.app.Activity
import android.view.View
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.home.open
import io.moj.mobile.android.motion.ui.home.signIn
import io.moj.mobile.android.motion.ui.home.texts
import io.moj.mobile.android.motion.ui.home.viewWithText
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
        val selector = standIn.open(AssetSelectorActivity::class.java, AssetSelectorActivity.newIntent(standIn.app), "Red car")
        assertTrue(texts(selector), "Blue car" in texts(selector))

        var row: View = selector.viewWithText("Red car")!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(selector).resultCode)
        assertEquals("v2", shadowOf(selector).resultIntent.getStringExtra(AssetSelectorActivity.RESULT_KEY_ASSET_ID))
    }
}
