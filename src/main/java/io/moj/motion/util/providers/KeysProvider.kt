package io.moj.motion.util.providers

/**
 * Pure property interface to handle the access of the keys and client id for SaaS service
 */
interface KeysProvider {
    /**
     * The Mojio id and secret are never null.
     */
    val mojioClientId: String
    val mojioClientSecret: String
    /**
     * The remaining keys may be null; callers must handle that.
     */
    val intercomClientId: String?
    val intercomClientSecret: String?
    val zendeskChannelKey: String?
    val zendeskMessagingAppId: String?
    val zendeskMessagingAppSecret: String?
    val firebaseAppId: String?
    val firebaseApiKey: String?
}
