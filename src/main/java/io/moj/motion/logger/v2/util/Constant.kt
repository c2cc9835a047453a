/*
 * Builds the SLF4J log directory path from the Koin-provided Context's internal files directory,
 * so Koin must be started before this object is first touched.
 */
package io.moj.motion.logger.v2.util

import android.content.Context
import org.koin.core.component.KoinComponent

object Constant : KoinComponent {
    val SLF4JLoggerDirectoryPath: String =
        "${getKoin().get<Context>().filesDir.absolutePath}/logs/"
}
