/*
 * Checks how a stored environment key resolves to an environment, and the base URLs a branded
 * environment builds. Fixed environments put the brand prefix and an environment part in front of
 * the host. A custom environment reads its URLs from preferences, but one left empty falls back to
 * the built URL.
 */
package io.moj.motion.base.util

import android.app.Application
import android.content.Context
import io.moj.java.sdk.MojioEnvironment
import io.moj.motion.base.R
import io.moj.motion.base.environment.BrandedMojioEnvironment
import io.moj.motion.base.preferences.Preference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** How the stored environment key becomes the base URLs the API clients are built with. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnvironmentUtilsTest {

    /**
     * Preferences written in one test go to this application's storage.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun storedKeyResolvesToItsEnvironmentAndUnknownKeyToTheFirst() {
        // Stores the staging key through EnvironmentUtils.getKey, so fromKey below reads back
        // exactly what was stored.
        Preference.ENVIRONMENT.setValue(context, EnvironmentUtils.getKey(MojioEnvironment.STAGING), true)
        val stored = EnvironmentUtils.fromKey(context, Preference.ENVIRONMENT.getValue(context))

        assertEquals(MojioEnvironment.STAGING, stored!!.mojioEnvironment)
        // A key that names no environment gives null rather than a default.
        assertNull(EnvironmentUtils.fromKey(context, "NOT_AN_ENVIRONMENT"))
        // With no key, resolve gives the production environment.
        assertEquals(MojioEnvironment.PRODUCTION, EnvironmentUtils.resolve(context, null).mojioEnvironment)
    }

    @Test
    fun brandedUrlsCarryTheBrandAndEnvironmentPrefix() {
        // The brand prefix comes from resources and goes in front of the host with no separator.
        val brand = context.getString(R.string.app_environment_mojio_api_prefix)
        val staging = BrandedMojioEnvironment(context, MojioEnvironment.STAGING)
        val production = BrandedMojioEnvironment(context, MojioEnvironment.PRODUCTION)

        // Staging adds its own part after the brand prefix; production has no environment part.
        assertEquals("https://${brand}staging-api.platform.example/v1", staging.v1ApiUrl(context))
        assertEquals("https://${brand}api.platform.example/v1", production.v1ApiUrl(context))
    }

    @Test
    fun customEnvironmentReadsEachUrlFromItsPreference() {
        // Sets only the legacy API and SF API overrides; the push URL is left unset.
        Preference.ENVIRONMENT_URL_LEGACY_API.setValue(context, "http://127.0.0.1:18080/v2", true)
        Preference.ENVIRONMENT_URL_SF_API.setValue(context, "http://127.0.0.1:18080/", true)
        val custom = EnvironmentUtils.fromKey(context, MojioEnvironment.CUSTOM.name)!!
        val staging = BrandedMojioEnvironment(context, MojioEnvironment.STAGING)

        // The legacy API override becomes the custom environment's apiUrl, and the SF API override
        // becomes its xMojioApiUrl.
        assertEquals("http://127.0.0.1:18080/v2", custom.apiUrl)
        assertEquals("http://127.0.0.1:18080/", custom.xMojioApiUrl(context))
        // A CUSTOM URL left empty falls back to the built one; other environments ignore the overrides.
        assertEquals("https://${context.getString(R.string.app_environment_mojio_api_prefix)}custom-push.platform.example/v2",
            custom.pushUrl)
        // Staging keeps its built URL even though the custom overrides are set.
        assertEquals("https://${context.getString(R.string.app_environment_mojio_api_prefix)}staging-api.platform.example/v2",
            staging.apiUrl)
    }
}
