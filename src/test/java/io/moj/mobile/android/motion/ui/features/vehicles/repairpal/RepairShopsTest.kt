package io.moj.mobile.android.motion.ui.features.vehicles.repairpal

import android.location.Location
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.data.repository.repairShops.RepairShopsRepository
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.start.row
import io.moj.mobile.android.motion.ui.features.vehicles.repairpal.details.RepairpalServiceDetailsFragment
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.motion.data.model.repairpal.DtcDescription
import io.moj.motion.data.model.repairpal.Resolution
import io.moj.motion.data.model.repairpal.ServiceDescription
import io.moj.motion.data.repository.vehicle.VehicleInfoRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Repair shops for a trouble code: the shops near the vehicle, then one shop's details with the
 * repair estimate for the code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class RepairShopsTest {

    @get:Rule
    val standIn = StandInServerRule(SEED)

    @Test
    fun shopsNearTheVehicleAndAnEstimate() {
        standIn.signIn()
        // The intent a trouble code's detail builds ("Schedule repair", DtcNotificationFragment): the stored car's id, VIN
        // and position (through Float, as there), the code, and the IMEI of the car's device.
        val car = GlobalContext.get().get<VehicleInfoRepository>().getVehicleById("v1")!!
        // The detour through Float moves 49.28 by up to about two millionths of a degree. The
        // tests accept that small shift when finding shops near the car.
        val location = Location("").apply { latitude = car.location!!.lat.toFloat().toDouble(); longitude = car.location!!.lng.toFloat().toDouble() }
        // The last argument matches the seeded mojio's Imei, and "P0300" matches the seeded
        // dtcdescriptions record.
        val activity = Robolectric.buildActivity(RepairpalActivity::class.java,
            RepairpalActivity.newIntent(standIn.app, car.id, "P0300", car.vin, location, "111111111111111")).setup().get()
        // The recycler is looked up inside refresh_layout, so the list read is the one under that
        // layout.
        val recycler = activity.findViewById<View>(R.id.refresh_layout).findViewById<RecyclerView>(R.id.recycler)
        // This polls on the main looper until the adapter has rows, since the shops arrive from
        // the server.
        standIn.awaitMain { recycler.adapter!!.itemCount > 0 }
        val names = (0 until recycler.adapter!!.itemCount).map { recycler.row(it).findViewById<TextView>(R.id.txt_title).text.toString() }
        // Names are compared as a set, so row order is not asserted. Seattle Repair, seeded at
        // 47.6, -122.3, must not appear.
        assertEquals(setOf("Main St Auto", "Kits Garage"), names.toSet())

        // A fresh AppDriver taps by visible text, here the first row's shop name.
        AppDriver().tap(names.first())
        // This is a lambda, so each call re-reads the fragment now in container_content, which
        // changes after the tap.
        val details = { activity.supportFragmentManager.findFragmentById(R.id.container_content)!!.view!! }
        // The ?. with == true treats a view that is not there yet the same as one not shown.
        standIn.awaitMain { details().findViewById<TextView>(R.id.txt_dtc_price)?.isShown == true }
        // The expected text is the repairpal_service_price string filled with the seeded
        // estimatedPrice "120-180".
        assertEquals(activity.getString(R.string.repairpal_service_price, "120-180"),
            details().findViewById<TextView>(R.id.txt_dtc_price).text.toString())
    }

    @Test
    fun nearbyShopsWithoutAConnectionComeAsAFailedResult() {
        // The repository comes from Koin's global context, the same instance the app would get.
        val repository = GlobalContext.get().get<RepairShopsRepository>()
        // With the server stopped, every request the repository makes has nothing to reach.
        standIn.server.stop()
        // The call runs on the IO dispatcher and first() takes the flow's first emission. If that
        // emission never came, the test would stop at the wait below.
        val nearby = CoroutineScope(Dispatchers.IO).async { repository.getRepairShopsNearby(49.28, -123.12, 40, 49.28, -123.12).first() }
        // This polls until the deferred completes, so the runBlocking await below returns at once
        // instead of blocking.
        standIn.awaitMain { nearby.isCompleted }
        assertTrue(runBlocking { nearby.await() }.isFailure)
    }

    @Test
    fun shopDetailsWithAnEstimateCanBeSavedWhenTheAppGoesToTheBackground() {
        // The system parcels the screen's saved state, the details' arguments among it, once the app is in the background.
        val arguments = RepairpalServiceDetailsFragment.newArguments(null, ServiceDescription(name = "Main St Auto"),
            DtcDescription(code = "P0300", resolution = listOf(Resolution(serviceName = "Spark plugs", estimatedPrice = "120-180"))), "Blue car")
        val parcel = Parcel.obtain()
        // writeBundle makes every value in the arguments be written out. A value that cannot be
        // parceled would throw here, which is what the test guards against.
        parcel.writeBundle(arguments)
        assertTrue(parcel.dataSize() > 0)
        // This returns the parcel to the system pool once the size has been checked.
        parcel.recycle()
    }

    companion object {
        /**
         * The vehicle's "Location" Lat and Lng feed car.location above. The mojio's Imei is the
         * string passed to newIntent.
         */
        private val SEED = """
            {
              "users": [{"Id": "u1", "UserName": "${StandInServerRule.USER_NAME}", "Password": "${StandInServerRule.PASSWORD}",
                         "Emails": [{"Address": "${StandInServerRule.USER_NAME}"}]}],
              "vehicles": [{"Id": "v1", "_owner": "u1", "Name": "Blue car", "Vin": "1ABC", "MojioId": "m1", "Location": {"Lat": 49.28, "Lng": -123.12}}],
              "mojios": [{"Id": "m1", "_owner": "u1", "Imei": "111111111111111", "VehicleId": "v1"}],
              "servicedescriptions": [
                {"id": "r1", "name": "Main St Auto", "displayAddress": "1 Main St", "rating": 4.5, "location": {"latitude": 49.281, "longitude": -123.121}},
                {"id": "r2", "name": "Kits Garage", "displayAddress": "2 West Ave", "rating": 3.0, "location": {"latitude": 49.27, "longitude": -123.16}},
                {"id": "r3", "name": "Seattle Repair", "displayAddress": "3 Pine St", "location": {"latitude": 47.6, "longitude": -122.3}}],
              "dtcdescriptions": [{"code": "P0300", "description": "Random misfire", "resolution": [{"serviceName": "Spark plugs", "estimatedPrice": "120-180"}]}]
            }
        """.trimIndent()
    }
}
