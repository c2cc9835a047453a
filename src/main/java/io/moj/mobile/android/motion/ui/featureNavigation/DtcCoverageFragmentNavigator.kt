/*
 * Builds the DTC coverage fragment through a class named in a string resource, passing the four
 * constructor values to its newInstance.
 */
package io.moj.mobile.android.motion.ui.featureNavigation

import android.content.Context
import androidx.fragment.app.Fragment
import io.moj.mobile.android.motion.R

internal class DtcCoverageFragmentNavigator(
    context: Context,
    private val assetId: String,
    private val screenTitle: String,
    private val assetName: String,
    private val code: String,
) : FeatureNavigator {
    override val entryPointClassName: String = context.getString(R.string.dtc_coverage_entry_point_class_name)
    fun fragment(): Fragment? {
        // A class of the wrong type yields null, while a missing class makes Class.forName throw.
        return (Class.forName(entryPointClassName).newInstance() as? DtcCoverageFragmentFeatureNavigatorImpl)?.newInstance(assetId, screenTitle, assetName, code)
    }
}
