/*
 * Implements the education navigator by opening the onboarding device activity from the given
 * context, with IntentUtils flags added to the intent.
 */
package io.moj.mobile.android.motion.navigation.navigator.educationFeature

import android.content.Context
import io.moj.mobile.android.motion.ui.onboarding.devices.OnboardingDeviceActivity
import io.moj.mobile.module.utility.android.os.IntentUtils
import io.moj.motion.libraries.navigation.navigator.education.EducationNavigator

class DefaultEducationFeatureNavigator : EducationNavigator {

    override fun navigateToScanImeiScreen(context: Context) {
        val intent = OnboardingDeviceActivity.newIntent(context, true, true)
        // Flags must be set before startActivity; adding them afterward would not affect this
        // launch.
        IntentUtils.addClearBackstackFlags(intent)
        context.startActivity(intent)
    }

}
