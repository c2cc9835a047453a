/*
 * Shows a battery alert detail in which the code fills only the relative date, taken from the base
 * class's timestamp. The rest of the layout stays as inflated. newArguments only forwards to the
 * base class's newArgument, so this screen adds no argument keys of its own, and onAssetLoaded
 * ignores the loaded asset and device.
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

class BatteryPredictionFragment : BaseAssetNotificationDetailFragment() {

    override fun onAssetLoaded(asset: Asset?, device: Device?) {
        // nothing
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_notification_detail_battery_alert, container, false)

        // timestamp is read from the base class rather than from arguments in this file, unlike
        // the sibling fragments, which call args.getLong.
        view.findViewById<TextView>(R.id.txt_date).text =
            TimeUtils.getRelativeTimeSpanString(context, timestamp) //FIXME: really necessary to have context?

        return view
    }

    companion object {
        fun newArguments(assetId: String, screenTitle: String, assetName: String?, timestamp: Long): Bundle =
            newArgument(assetId, screenTitle, assetName, timestamp)
    }
}
