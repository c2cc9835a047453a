package io.moj.mobile.android.motion.ui.featureNavigation

import androidx.fragment.app.Fragment

/**
 * Implemented by the class named in R.string.dtc_coverage_entry_point_class_name.
 */
interface DtcCoverageFragmentFeatureNavigatorImpl {
    fun newInstance(assetId: String, screenTitle: String, assetName: String, code: String): Fragment
}
