package io.moj.mobile.android.motion.ui.onboarding.tutorial

import android.content.Context
import android.content.Intent
import io.moj.mobile.android.motion.ui.featureNavigation.OnboardingTutorialActivityFeatureNavigatorImpl

/**
 * The tutorial entry point named in R.string.onboarding_tutorial_entry_point_class_name; a brand
 * can name its own class there instead. Needs a public no-argument constructor.
 */
class TutorialActivityNavigatorImpl : OnboardingTutorialActivityFeatureNavigatorImpl {
    override fun newIntent(context: Context): Intent = OnboardingTutorialActivity.newIntent(context)
}
