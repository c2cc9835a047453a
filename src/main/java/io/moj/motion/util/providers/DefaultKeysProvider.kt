/*
 * Implements KeysProvider with fixed string literals and BuildConfig values. Each getter treats
 * the literal text "null" as absent. Mojio values are mandatory and throw. All other values are
 * optional and come back as null.
 */
package io.moj.motion.util.providers

import io.moj.motion.base.BuildConfig

/**
 * Implementation of [KeysProvider] that provides credentials to SaaS providers
 * such as Mojio, Intercom, Zendesk and Firebase
 */
internal class DefaultKeysProvider : KeysProvider {
    /**
     * The value is recomputed on every read. If the text equals "null", takeIf yields null and the
     * elvis throws IllegalStateException instead of returning.
     */
    override val mojioClientId: String
        get() = "YOUR_MOJIO_CLIENT_ID".takeIf { it != "null" }
            ?: throw IllegalStateException("Mandatory data is missing")

    override val mojioClientSecret: String
        get() = "YOUR_MOJIO_CLIENT_SECRET".takeIf { it != "null" }
            ?: throw IllegalStateException("Mandatory data is missing")

    /**
     * Unlike the Mojio getters, an absent value is returned as null rather than thrown, so callers
     * must handle a missing key.
     */
    override val intercomClientId: String?
        get() = BuildConfig.INTERCOM_CLIENT_ID.takeIf { it != "null" }

    override val intercomClientSecret: String?
        get() = BuildConfig.INTERCOM_CLIENT_SECRET.takeIf { it != "null" }

    override val zendeskChannelKey: String?
        get() = "eyJzZXR0aW5nc191cmwiOiJodHRwczovL21vamlvLnplbmRlc2suY29tL21vYmlsZV9zZGtfYXBpL3NldHRpbmdzLzAxRkFSNTMyREoxM1hLVzVURUYyRlk4RVpYLmpzb24ifQ==".takeIf { it != "null" }

    override val zendeskMessagingAppId: String?
        get() = "YOUR_ZENDESK_APP_ID".takeIf { it != "null" }

    override val zendeskMessagingAppSecret: String?
        get() = "YOUR_ZENDESK_APP_SECRET".takeIf { it != "null" }

    override val firebaseAppId: String?
        get() = "YOUR_FIREBASE_APP_ID".takeIf { it != "null" }
    override val firebaseApiKey: String?
        get() = "YOUR_FIREBASE_API_KEY".takeIf { it != "null" }
}
