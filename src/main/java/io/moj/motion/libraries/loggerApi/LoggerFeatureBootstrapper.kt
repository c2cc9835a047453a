/*
 * Contract for a logger feature: setup, an Intent for its starter screen, and a debug toggle.
 */
package io.moj.motion.libraries.loggerApi

import android.content.Context
import android.content.Intent

interface LoggerFeatureBootstrapper {

    fun init()

    fun getLoggerStarterIntent(context: Context): Intent

    var isDebugEnabled: Boolean
}
