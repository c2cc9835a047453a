/*
 * Shows an air-filter alert detail screen by inflating a fixed layout and filling only its date
 * line. The date comes from the timestamp that the base class reads from the arguments in
 * onCreate. The arguments are built by delegating to the base class, so they use its shared keys.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.motion.base.core.model.Asset

class AirFilterPredictionFragment : BaseAssetNotificationDetailFragment() {
    companion object {
        /**
         * assetName may be null and is stored as given under the asset-title key.
         */
        fun newArguments(assetId: String, screenTitle: String, assetName: String?,
                         timestamp: Long) = BaseAssetNotificationDetailFragment.newArgument(assetId,
                screenTitle, assetName, timestamp)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_notification_detail_air_filter_alert,
                container, false)
        view.findViewById<TextView>(R.id.txt_date).text = TimeUtils.getRelativeTimeSpanString(
                context, timestamp)
        return view
    }

    /**
     * Loaded asset and device data go unused here, though the base class may still retitle the
     * toolbar before calling this.
     */
    override fun onAssetLoaded(asset: Asset?, device: Device?) {
    }
}
