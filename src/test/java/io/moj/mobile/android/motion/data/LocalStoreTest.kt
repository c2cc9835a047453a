/*
 * Robolectric test that runs the app's sign-in through AppDriver against the server seeded with
 * START_SEED. It reads the synced vehicles and devices through AssetDeviceInteractor's live data,
 * then renames a vehicle through the ProviderCompartment and waits for the observer to see the
 * change. Last, it checks that a content query for an unknown entity path throws
 * IllegalArgumentException.
 */
package io.moj.mobile.android.motion.data

import android.net.Uri
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.data.interactor.AssetDeviceInteractor
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import nl.qbusict.cupboard.ProviderCompartment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The vehicles and devices the sign-in sync wrote come back from the app's content
 * provider through the loaders' live data, a vehicle written through the provider reaches its
 * observers, and a URI naming no stored entity is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class LocalStoreTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun syncedVehiclesReadBackAndChangesReachObservers() {
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        val live = GlobalContext.get().get<AssetDeviceInteractor>().assetDeviceMapLive
        var map: AssetDeviceMap? = null
        // observeForever needs no lifecycle owner. It keeps the latest map for names(), which
        // returns null until the first emission.
        live.observeForever { map = it }
        fun names() = map?.assets?.map { it.vehicle?.vehicle?.name.orEmpty() }?.sorted()

        // Names are sorted, so the comparison does not depend on the order the provider returns.
        driver.settle(3000) { names()?.size == 2 }
        assertEquals(listOf("Blue car", "Red car"), names())
        assertEquals(listOf("359486067123456"), map?.devices?.map { it.imei })

        val provider = GlobalContext.get().get<ProviderCompartment>()
        // first throws NoSuchElementException if no stored vehicle has that name.
        val red = provider.query(ContentUri.forEntity(Vehicle::class.java), Vehicle::class.java).list().first { it.name == "Red car" }
        red.name = "Green car"
        // The rename is written through the provider rather than the interactor, so the next wait
        // checks that provider writes reach the live data.
        provider.put(ContentUri.forEntity(Vehicle::class.java), red)
        driver.settle(3000) { names() == listOf("Blue car", "Green car") }
        assertEquals(listOf("Blue car", "Green car"), names())

        assertThrows(IllegalArgumentException::class.java) {
            standIn.app.contentResolver.query(Uri.parse("content://io.moj.mobile.android.motion.audi/Nothing"), null, null, null, null)
        }
        // Closes what the driver opened during sign-in.
        driver.closeAll()
    }
}
