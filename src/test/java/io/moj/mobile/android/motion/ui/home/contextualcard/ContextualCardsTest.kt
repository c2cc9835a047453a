package io.moj.mobile.android.motion.ui.home.contextualcard

import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.Geofence
import io.moj.mobile.android.motion.data.model.Storage
import io.moj.mobile.android.motion.ui.SingleFragmentActivity
import io.moj.mobile.android.motion.ui.home.contextualcard.card.CreateGeofenceCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.DtcCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.MultipleDtcCard
import io.moj.mobile.android.motion.start.openScreen
import io.moj.mobile.android.motion.ui.settings.notifications.details.NotificationDetailActivity
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.mobile.android.motion.util.VehicleUtils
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
 * Home's cards come from the server's data of the selected vehicle: check-engine codes give a
 * card (one card for several codes, ignored codes left out), and the card's action opens the code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ContextualCardsTest {

    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Each call replaces the server's vehicles, signs in again and builds a fresh map, so two
     * calls in one test share no cards.
     */
    private fun cardsFor(codes: String, geofences: List<Geofence>? = null): List<io.moj.mobile.android.motion.ui.home.contextualcard.card.ContextualCard> {
        // The codes text is spliced into the DiagnosticCodes array as it is, so an empty string
        // gives an empty array.
        standIn.put("vehicles", """[{"Id": "v1", "_owner": "u1", "Name": "Blue car", "MojioId": "m1", "DiagnosticCodes": [$codes]}]""")
        val client = standIn.signIn()
        val vehicle = client.v2Api!!.getVehicle("v1").execute().body()!!
        // No storage and no devices are passed; the decorating dependency comes from the Koin
        // container.
        val map = AssetDeviceMap(VehicleUtils.getDecoratedVehicles(GlobalContext.get().get(), listOf(vehicle), null as Storage?), emptyList())
        // Only the context and the geofences are given; every other input is null or an empty
        // list.
        return map.getAsset("v1")!!.generateContextualCards(standIn.app, null, null, emptyList(), geofences, null, null, null)
    }

    @Test
    fun codesGiveOneCardAndItsActionOpensTheCode() {
        assertTrue(cardsFor("""{"Code": "P0300", "ExtraCode": false, "Ignored": false}, {"Code": "P0171", "ExtraCode": false, "Ignored": false}""").any { it is MultipleDtcCard })

        // With the second code ignored, exactly one code card must remain and it must be a
        // DtcCard; single fails on none or several.
        val card = cardsFor("""{"Code": "P0300", "Description": "Misfire", "Timestamp": "2026-12-01T10:00:00Z", "Severity": "HIGH", "ExtraCode": false, "Ignored": false}, {"Code": "P0171", "Ignored": true, "ExtraCode": false}""")
            .single { it is DtcCard || it is MultipleDtcCard } as DtcCard
        // Misfire is the description set in the code's data above.
        val host = openScreen<SingleFragmentActivity>(SingleFragmentActivity.getIntent(standIn.app,
            ContextualCardFragment::class.java.name, ContextualCardFragment.newInstance(card).arguments), "Misfire")
        (host.supportFragmentManager.fragments.first { it is ContextualCardFragment } as ContextualCardFragment).onCardActionClicked()
        // nextStartedActivity is the intent the host started, so the card's action must open the
        // code's detail screen.
        assertEquals(NotificationDetailActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }

    @Test
    fun geofencesOnlyOnAnotherVehicleStillOfferTheCreateGeofenceCard() {
        // No codes, and the only geofence belongs to v2, not to the v1 vehicle whose cards are
        // built.
        val cards = cardsFor("", listOf(Geofence().apply { assetIds = listOf("v2") }))
        // The in check uses equals, so the card must carry hasGeofence = true although no geofence
        // is v1's.
        assertTrue(cards.toString(), CreateGeofenceCard(hasGeofence = true) in cards)
    }
}
