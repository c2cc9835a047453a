/*
 * Implements the education feature contract by opening the onboarding education screen with the
 * back stack flags from IntentUtils, and by storing two flags in preferences: carousel started and
 * carousel finished. Both flags read false until their setter runs, and nothing here sets either
 * one back to false.
 */
package io.moj.motion.feature.education.api

import android.content.Context

import io.moj.mobile.module.utility.android.os.IntentUtils
import io.moj.motion.base.preferences.Preference
import io.moj.motion.feature.education.presentation.OnboardingEducationActivity
import io.moj.motion.libraries.educationApi.EducationFeatureBootstrapper

class DefaultEducationFeatureBootstrapper : EducationFeatureBootstrapper {

    override fun launchEducationActivity(context: Context) {
        val intent = OnboardingEducationActivity.newIntent(context)
        IntentUtils.addClearBackstackFlags(intent)
        context.startActivity(intent)
    }

    override fun checkEducationCarouselStarted(context: Context): Boolean {
        // Defaults to false, so a fresh install reports the carousel as not started.
        return Preference.ONBOARDING_EDUCATION_CAROUSEL_STARTED.getBooleanValue(context, false)
    }

    override fun setEducationCarouselStarted(context: Context) {
        Preference.ONBOARDING_EDUCATION_CAROUSEL_STARTED.setValue(context, true)
    }

    override fun checkEducationCarouselFinished(context: Context): Boolean {
        return Preference.ONBOARDING_EDUCATION_CAROUSEL_FINISHED.getBooleanValue(context, false)
    }

    override fun setEducationCarouselFinished(context: Context) {
        // Called from the register hardware button on the last education page.
        Preference.ONBOARDING_EDUCATION_CAROUSEL_FINISHED.setValue(context, true)
    }
}
