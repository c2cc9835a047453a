package io.moj.mobile.android.motion.ui.settings.cars.edit.image

import android.graphics.Bitmap
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import com.google.gson.JsonParser
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import io.moj.motion.base.preferences.Preference
import io.moj.mobile.android.motion.ui.settings.cars.edit.CarActivity
import io.moj.mobile.android.motion.ui.shared.removeVehicleImageApiSignature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Home selects Blue car; with no stored picture it asks for one. The person picks a
 * year and make with no model (told the car is unsupported), then 2018 Honda Accord in its stock
 * white; the choice is saved in the user's storage on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class CarImageFromHomeTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    private fun AppDriver.pick(field: String, item: String) {
        tap(field)
        tap(item)
        tap("OK")
        settle(3000)
    }

    @Test
    fun stockImageChosenFromHomeIsStored() {
        // The user's stored pictures are gone.
        standIn.put("storage", """[{"_key": "users/u1/Motion.Vehicles", "Resource": "users", "ResourceId": "u1", "Key": "Motion.Vehicles", "Value": "{\"Data\":[]}"}]""")
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        driver.awaitActivity("CarImageSelectionActivity")!!
        driver.settle(3000) { "2019" !in driver.screen() && driver.find("txt_year") != null }

        // No Toyota was made in 2019 here: choosing a model is refused.
        driver.pick("txt_year", "2019")
        driver.pick("txt_make", "Toyota")
        driver.tap("txt_model")
        assertTrue(driver.screen().toString(), "This car is not supported." in driver.screen())
        driver.tap("Continue")

        driver.pick("txt_year", "2018")
        driver.pick("txt_make", "Honda")
        driver.pick("txt_model", "Accord")
        driver.tap("btn_select_color")
        driver.settle(3000) { "Platinum White" in driver.screen() }
        // White is offered first, and taken.
        driver.tap("btn_next")
        driver.awaitActivity("HomeActivity")

        val stored = standIn.records("storage").single { it["Key"].asString == VehiclesStorage.STORAGE_KEY }["Value"].asString
        val blue = JsonParser.parseString(stored).asJsonObject["Data"].asJsonArray.map { it.asJsonObject }.single { it["VehicleId"].asString == "v1" }
        assertEquals("https://images.example.org/stock/2018-honda-accord-white.png", blue["VehicleImage"].asJsonObject["url"].asString)
        assertEquals("2018", VehiclesStorage.getVehicle("v1")!!.vehicleImage!!.year)
        driver.closeAll()
    }

    /** The seed user chose their pictures before: Home selects Blue car without asking, and the profile's picker starts from the stored choice. */
    @Test
    fun seedUserIsNotAskedAndPickerStartsFromStoredChoice() {
        val driver = AppDriver()
        val home = driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)!!
        assertNull(driver.awaitActivity("CarImageSelectionActivity", 3000))
        assertEquals("v1", Preference.SELECTED_ASSET.getValue(home))

        driver.launch(CarActivity.newIntent(home, "v1"))
        driver.tap("car_details_edit")
        driver.awaitActivity("CarImageSelectionActivity")!!
        driver.settle(3000) { "Accord" in driver.screen() }
        assertTrue(driver.screen().toString(), driver.screen().containsAll(listOf("2018", "Honda", "Accord")))
        driver.closeAll()
    }

    /** A stock picture wider than it is tall is still drawn as a circle. */
    @Test
    fun widePictureIsDrawnCircular() {
        val picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).removeVehicleImageApiSignature(standIn.app.resources)
        assertTrue((picture as RoundedBitmapDrawable).isCircular)
    }
}
