/*
 * Builds an intent for the splash activity class named in a resource, passed through
 * IntentUtils.addClearBackstackFlags before it is returned; a missing class makes Class.forName
 * throw.
 */
package io.moj.mobile.android.motion.ui.featureNavigation

import android.content.Context
import android.content.Intent
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.os.IntentUtils

internal class SplashActivityFeatureNavigator(val context: Context) : FeatureNavigator {

    override val entryPointClassName: String = context.getString(R.string.splash_activity_entry_point_class_name)

    fun newIntent(): Intent = IntentUtils.addClearBackstackFlags(Intent(context, Class.forName(entryPointClassName)))
}
