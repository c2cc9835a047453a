/*
 * Names the WiFi data usage settings fragment class from a resource and builds its argument
 * Bundle, storing the mojio and vehicle ids under fixed keys; a null id is stored as null.
 */
package io.moj.mobile.android.motion.ui.featureNavigation

import android.content.Context
import android.os.Bundle
import io.moj.mobile.android.motion.R

internal class SettingsWiFiDataFragmentFeatureNavigator(
    context: Context
) : FeatureNavigator {

    companion object {
        const val ARG_MOJIO_ID = "ARG_MOJIO_ID"
        const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"

        fun newArguments(mojioId: String?, vehicleId: String?): Bundle = Bundle().apply {
            putString(ARG_MOJIO_ID, mojioId)
            putString(ARG_VEHICLE_ID, vehicleId)
        }
    }

    override val entryPointClassName: String =
        context.getString(R.string.settings_wifi_data_usage_fragment_entry_point_class_name)
}
