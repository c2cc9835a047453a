/*
 * Opens Settings on its About page for a signed-in user and follows three rows in one activity:
 * version, licences and marketing. The licences intent is built into a second activity to read the
 * list. The terms result for the marketing row is delivered by hand. Started activities are
 * recorded rather than run, so each step pulls the intent it expects from the shadow. waitFor
 * gives the app's server calls time before the storage record is read.
 */
package io.moj.mobile.android.motion.ui.settings.about

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.settings.SettingsActivity
import io.moj.mobile.android.motion.ui.shared.TermsActivity
import io.moj.mobile.android.motion.start.texts
import io.moj.mobile.android.motion.start.waitFor
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * About shows the version and opens the licences; the marketing consent given on the terms
 * screen is kept in the user's storage on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class SettingsAboutTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun showsVersionOpensLicencesAndStoresMarketingConsent() {
        standIn.signIn()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java,
            SettingsActivity.newAboutIntent(standIn.app)).setup().get()
        waitFor(300)
        val shadow = shadowOf(activity)
        // The loop empties the shadow's queue of started intents, so the ones pulled below are
        // those the clicks start.
        while (shadow.nextStartedActivity != null) Unit // the consent not stored yet opens the terms at once
        val version = activity.findViewById<View>(R.id.container_version)
        assertEquals(activity.getString(R.string.settings_about_version), version.findViewById<TextView>(R.id.txt_title).text.toString())
        // The manifest's version name, before the environment's name.
        assertTrue(version.findViewById<TextView>(R.id.txt_subtitle).text.startsWith("1.1.2"))

        activity.findViewById<View>(R.id.container_licenses_list).performClick()
        val licences = shadow.nextStartedActivity
        assertEquals(LicensesListFragment::class.java.name, licences.getStringExtra(SettingsActivity.EXTRA_FRAGMENT_NAME))
        // The licences intent names its fragment by an extra. Building a second SettingsActivity
        // from that intent shows the list whose text is checked.
        assertTrue(texts(Robolectric.buildActivity(SettingsActivity::class.java, licences).setup().get().window.decorView)
            .any { "Retrofit, OkHttp, Picasso: Apache License 2.0" in it })

        activity.findViewById<View>(R.id.container_marketing).performClick()
        val terms = shadow.nextStartedActivityForResult
        assertEquals(TermsActivity::class.java.name, terms.intent.component?.className)
        // receiveResult delivers RESULT_OK with an empty intent for the terms request, as if the
        // terms screen had closed accepted. The consent record is read only after waitFor.
        shadow.receiveResult(terms.intent, Activity.RESULT_OK, Intent())
        waitFor(300)
        val consent = standIn.records("storage").single { it["Key"].asString == activity.getString(R.string.about_marketing_consent_terms_acceptance_key) }
        assertEquals("accepted", consent["Value"].asString)
    }
}
