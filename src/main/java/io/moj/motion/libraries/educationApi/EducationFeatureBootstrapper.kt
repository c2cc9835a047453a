/*
 * Contract for recording and querying whether an education carousel has started or finished, and
 * for launching an education activity, each given a Context.
 */
package io.moj.motion.libraries.educationApi

import android.content.Context

interface EducationFeatureBootstrapper {

    fun setEducationCarouselFinished(context: Context)
    fun checkEducationCarouselFinished(context: Context): Boolean
    fun setEducationCarouselStarted(context: Context)
    fun checkEducationCarouselStarted(context: Context): Boolean

    fun launchEducationActivity(context: Context)

}
