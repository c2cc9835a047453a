package io.moj.mobile.android.motion.ui.featureNavigation

import android.content.Context
import android.content.Intent

/**
 * Implemented by the class named in R.string.vin_verification_activity_entry_point_class_name.
 */
interface VinVerificationActivityFeatureNavigatorImpl {
    fun newIntent(context: Context, vehicleId: String): Intent
}
