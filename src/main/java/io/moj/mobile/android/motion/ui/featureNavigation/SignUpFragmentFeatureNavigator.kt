/*
 * Supplies the sign-up fragment entry point class name read from a string resource.
 */
package io.moj.mobile.android.motion.ui.featureNavigation

import android.content.Context
import io.moj.mobile.android.motion.R

internal class SignUpFragmentFeatureNavigator(context: Context) : FeatureNavigator {
    override val entryPointClassName: String = context.getString(R.string.sign_up_fragment_entry_point_class_name)
}
