/*
 * Opens app deep links as a browser would, resolving them through the manifest's filters, after
 * signing in on a server seeded by the start seed. The edit-car link must reach the car screen
 * with its asset id and go back to Home. A link whose path is not known must go straight to Home.
 */
package io.moj.mobile.android.motion.ui.splash

import android.content.Intent
import android.net.Uri
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A link to a car's edit screen goes through the splash sync to that screen and then
 * Home; a link with an unknown prefix goes straight Home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class DeepLinkTest {

    /**
     * START_SEED gives the server the account that signInToHome uses.
     */
    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    /**
     * Builds a browsable VIEW intent and makes it explicit with whatever the package manager
     * resolves, so the manifest's filter decides the target; if nothing matches, the component is
     * left null.
     */
    private fun link(url: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        return intent.setComponent(intent.resolveActivity(standIn.app.packageManager))
    }

    @Test
    fun linksOpenTheirScreenThenHome() {
        val driver = AppDriver()
        assertNotNull(driver.signInToHome("ann@example.org", "secret1"))

        val edit = link("motion://open/edit_car?assetId=v2")
        // Confirms the manifest routes the link to DeepLinkActivity rather than straight to the
        // car screen.
        assertEquals(DeepLinkActivity::class.java.name, edit.component?.className)
        driver.launch(edit)
        val car = driver.awaitActivity("CarActivity")
        // The link's assetId query value must arrive as the vehicle extra.
        assertEquals("v2", car?.intent?.getStringExtra("EXTRA_VEHICLE_ID"))
        driver.back()
        // On failure the message shows the current activity and screen contents.
        assertNotNull("${driver.current} ${driver.screen()}", driver.awaitActivity("HomeActivity"))

        // A path that no screen handles still ends at Home.
        driver.launch(link("motion://open/no_such_screen?assetId=v1"))
        assertNotNull(driver.awaitActivity("HomeActivity"))
        driver.closeAll()
    }
}
