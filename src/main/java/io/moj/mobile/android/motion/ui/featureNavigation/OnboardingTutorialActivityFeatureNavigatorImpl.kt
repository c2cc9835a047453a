package io.moj.mobile.android.motion.ui.featureNavigation

import android.content.Context
import android.content.Intent

/**
 * Implemented by the class named in R.string.onboarding_tutorial_entry_point_class_name.
 */
interface OnboardingTutorialActivityFeatureNavigatorImpl {
    fun newIntent(context: Context): Intent
}
