/*
 * Mutable record of one network exchange, with every field defaulted so it can be built without
 * arguments.
 */
package io.moj.motion.data.cache.logging

data class NetworkLog(
    var timestamp: Long = 0L,
    var screenName: String? = null,
    var methodName: String? = null,
    var request: String? = null,
    var requestHeaders: String? = null,
    var code: Int = 0,
    var response: String? = null,
    var roundTripTimeInMs: Long = 0L,
    var body: List<String>? = null,
)
