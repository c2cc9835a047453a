package io.moj.motion.base.util

import android.content.Context
import io.moj.java.sdk.Environment
import io.moj.java.sdk.MojioEnvironment
import io.moj.motion.base.environment.BrandedMojioEnvironment
import io.moj.motion.base.environment.MojioUrlDomain
import io.moj.motion.base.preferences.Preference

/**
 * Each URL getter pairs a domain with the preference that may override it when the environment is
 * CUSTOM.
 */
fun Environment.identityUrl(context: Context): String = getMojioUrl(context, MojioUrlDomain.IDENTITY, Preference.ENVIRONMENT_URL_IDENTITY)
fun Environment.v1ApiUrl(context: Context): String = getMojioUrl(context, MojioUrlDomain.V1API, Preference.ENVIRONMENT_URL_V1_API)
/**
 * The v2 API reads its override from the legacy API preference.
 */
fun Environment.v2ApiUrl(context: Context): String = getMojioUrl(context, MojioUrlDomain.V2API, Preference.ENVIRONMENT_URL_LEGACY_API)
fun Environment.xMojioApiUrl(context: Context): String = getMojioUrl(context, MojioUrlDomain.SF_API, Preference.ENVIRONMENT_URL_SF_API)
fun Environment.pushUrl(context: Context): String = getMojioUrl(context, MojioUrlDomain.PUSH, Preference.ENVIRONMENT_URL_PUSH)
fun Environment.websocketUrl(context: Context): String = getMojioUrl(context, MojioUrlDomain.WEBSOCKET, Preference.ENVIRONMENT_URL_WEBSOCKET)
fun Environment.servicesApiUrl(context: Context): String = getMojioUrl(context, MojioUrlDomain.SERVICES, Preference.ENVIRONMENT_URL_SERVICE)
fun Environment.servicelinkApiUrl(context: Context): String = getMojioUrl(context, MojioUrlDomain.SERVICE_LINK, Preference.ENVIRONMENT_URL_SERVICELINK)
fun Environment.imagesApiUrl(context: Context): String = getMojioUrl(context, MojioUrlDomain.IMAGES, Preference.ENVIRONMENT_URL_IMAGE)
fun Environment.imagesRetrievalApiUrl(imageId: String?, context: Context) = "${imagesApiUrl(context)}/images/$imageId"

/**
 * Builds and returns a URL for a given environment and MojioUrl.
 * @receiver current app environment
 * @param domain MojioUrl defining the domain of a Mojio prefix
 * @param customOverridePref preference to hold the environment and use as override for the domain
 * @return constructed Mojio URL
 */
fun Environment.getMojioUrl(context: Context, domain: MojioUrlDomain, customOverridePref: Preference): String {

    val branded = this is BrandedMojioEnvironment
    val brandedMojioEnvironment = this as? BrandedMojioEnvironment
    var urlPrefix = prefix
    // A non-empty prefix gets a "-" separator, so "dev" becomes "dev-" before the domain suffix.
    urlPrefix += if (prefix != null && prefix != "") "-" else ""

    val environment = (this as? BrandedMojioEnvironment)?.mojioEnvironment

    // A stored override applies only to a branded CUSTOM environment, and only when the value is
    // non-empty. Otherwise the URL is built from the domain.
    if (environment == MojioEnvironment.CUSTOM && customOverridePref.getValue(context).isNullOrEmpty().not()) {
        // The preference is read again here; if that read yields null, an empty string is
        // returned.
        return customOverridePref.getValue(context) ?: ""
    }

    val brandedUrl = "${domain.protocol}${brandedMojioEnvironment?.brandApiPrefix}${brandedMojioEnvironment?.let { EnvironmentUtils.buildUrlPrefix(it.mojioEnvironment) }}${domain.suffix}"

    // Branded environments use the brand prefix plus the prefix built from their environment.
    // Other receivers use their own prefix.
    return if(branded && brandedUrl != null) {
        brandedUrl
    } else {
        "${domain.protocol}$urlPrefix${domain.suffix}"
    }
}

/**
 * Maps the stored environment key (the [MojioEnvironment] name) to and from the app's branded
 * environment.
 */
object EnvironmentUtils {

    /**
     * Returns null for a null key or one that names no environment.
     */
    fun fromKey(context: Context, key: String?): BrandedMojioEnvironment? =
        MojioEnvironment.values().firstOrNull { it.name == key }?.let { BrandedMojioEnvironment(context, it) }

    /**
     * With no stored environment the first one (production) is used.
     */
    fun resolve(context: Context, environment: BrandedMojioEnvironment?): BrandedMojioEnvironment =
        environment ?: BrandedMojioEnvironment(context, MojioEnvironment.values().first())

    /**
     * The key of a branded or plain environment; null for any other [Environment].
     */
    fun getKey(environment: Environment?): String? = when (environment) {
        is BrandedMojioEnvironment -> environment.mojioEnvironment.name
        is MojioEnvironment -> environment.name
        else -> null
    }

    /**
     * The environment's host prefix with its dash, e.g. "staging-"; empty for production.
     */
    fun buildUrlPrefix(environment: MojioEnvironment): String =
        environment.prefix.takeIf { it.isNotEmpty() }?.let { "$it-" } ?: ""
}
