/*
 * Builds the VIN verification intent for one vehicle via the impl class named in a resource; a
 * class of another type yields null instead of an intent.
 */
package io.moj.mobile.android.motion.ui.featureNavigation

import android.content.Context
import android.content.Intent
import io.moj.mobile.android.motion.R

class VinVerificationActivityFeatureNavigator(
    private val context: Context,
    val vehicleId: String
) : FeatureNavigator {

    override val entryPointClassName: String = context.getString(R.string.vin_verification_activity_entry_point_class_name)

    fun newIntent(): Intent? = (Class.forName(entryPointClassName).newInstance() as? VinVerificationActivityFeatureNavigatorImpl)?.newIntent(context, vehicleId)
}
