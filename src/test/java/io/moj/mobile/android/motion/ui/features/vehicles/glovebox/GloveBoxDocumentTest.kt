package io.moj.mobile.android.motion.ui.features.vehicles.glovebox

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.google.gson.JsonObject
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AccountManagerWithAuthenticator
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Past the glove box's PIN gate (which ends the session's token; the app's authenticator
 * renews it), in the "Other" category, a document is created with a photo picked on the device (cut
 * in the photo editor and uploaded through the image API), another without a photo; an empty name
 * is refused; the first is viewed, its photo shown full screen, then renamed; the second deleted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class, AccountManagerWithAuthenticator::class], instrumentedPackages = ["com.google.android.gms.common"])
class GloveBoxDocumentTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun documentsWithAndWithoutAPhotoAreCreatedViewedEditedAndDeleted() {
        val driver = AppDriver()
        driver.signInToHome("ann@example.org", "secret1")
        // The glove box tab asks for the PIN the server sent by SMS; its category list then opens "Other".
        driver.tab("Glovebox")
        driver.awaitActivity("GloveBoxAuthenticationActivity")
        driver.settle(3000) { "\"pins\"" in standIn.state() }
        driver.type("pin", Regex("\"pin\"\\s*:\\s*\"(\\d+)\"").find(standIn.state())!!.groupValues[1])
        driver.tap("Verify")
        driver.awaitActivity("HomeActivity")
        repeat(2) { driver.scroll("recycler") }
        driver.tap(standIn.app.getString(R.string.glovebox_category_title_other_document))
        driver.awaitActivity("GloveBoxActivity")

        // A photo picked on the device: the picker (another app) hands back its Uri.
        val picked = File(standIn.app.cacheDir, "lease.png").apply {
            outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        driver.tap("fab_add_document")
        driver.tap("Choose from device")
        val pick = driver.external.last { it.action == MediaStore.ACTION_PICK_IMAGES }
        shadowOf(driver.current).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        assertNotNull(driver.awaitActivity("DocumentEditPhotoActivity"))
        driver.tap("Use photo")
        driver.awaitActivity("GloveBoxActivity")
        driver.tap("Other")

        // An empty name is refused; a named one is stored with its uploaded photo.
        driver.tap("save")
        assertTrue(driver.screen().toString(), driver.screen().contains("Add document details first."))
        driver.tap("OK")
        driver.type("glovebox_details_edit", "Lease contract")
        driver.tap("save")
        driver.settle(10_000) { documents().size == 1 && driver.find("Lease contract") != null }
        val lease = documents().single()
        val image = lease["imageUri"].asString
        assertTrue(standIn.records("images").any { it["_key"].asString == image })

        driver.tap("fab_add_document")
        driver.tap("Continue without photo")
        driver.tap("Vehicle registration")
        driver.type("glovebox_details_edit", "Registration 2026")
        driver.tap("save")
        driver.settle(10_000) { documents().size == 2 && driver.find("Registration 2026") != null }
        assertTrue(driver.screen().containsAll(listOf("Lease contract", "Registration 2026")))
        // The list heads them with the day they were added.
        assertTrue(driver.screen().toString(), driver.screen().any { it.startsWith("Added ") })

        // Viewed, its photo full screen, then renamed.
        driver.tap("Lease contract")
        driver.tap("photo")
        assertNotNull(driver.find("full_screen_document_image_view"))
        driver.back()
        driver.tap("edit")
        driver.type("glovebox_details_edit", "Lease contract 2")
        driver.tap("save")
        driver.settle(10_000) { documents().any { it["name"]?.asString == "Lease contract 2" } }
        assertEquals(image, documents().first { it["name"].asString == "Lease contract 2" }["imageUri"].asString)

        // The second one deleted from the list's select mode.
        driver.settle(3000) { driver.find("Registration 2026") != null }
        driver.longTap("Registration 2026")
        driver.tap("btn_delete")
        driver.tap("Delete")
        driver.settle(10_000) { documents().size == 1 }
        assertEquals(listOf("Lease contract 2"), documents().map { it["name"].asString })
        driver.closeAll()
    }

    private fun documents(): List<JsonObject> = standIn.records("documents")
}
