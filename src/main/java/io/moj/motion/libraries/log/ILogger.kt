/*
 * Pluggable log sink: configure prepares it, log receives each message, shutDown releases it.
 */
package io.moj.motion.libraries.log

import java.util.logging.Level

interface ILogger {

    fun configure()

    fun shutDown()

    @SuppressWarnings("LongParameterList")
    fun log(
        level: Level,
        tag: String,
        msg: String,
        throwable: Throwable?
    )

}
