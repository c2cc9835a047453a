/*
 * Resolves the onboarding tutorial intent through a class named in a string resource; an empty
 * resource, or a class that is not the expected impl, yields a null intent.
 */
package io.moj.mobile.android.motion.ui.featureNavigation

import android.content.Context
import android.content.Intent
import io.moj.mobile.android.motion.R

class OnboardingTutorialActivityFeatureNavigator(private val context: Context) : FeatureNavigator {

    override val entryPointClassName: String? = context.getString(R.string.onboarding_tutorial_entry_point_class_name).let { if (it.isEmpty()) null else it }

    fun newIntent(): Intent? = (entryPointClassName?.let { Class.forName(it).newInstance() as? OnboardingTutorialActivityFeatureNavigatorImpl })?.newIntent(context)
}
