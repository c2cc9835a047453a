/*
 * Shows a vehicle event as a relative time and a title, and hides the subtitle, body and image
 * views that the layout also holds. The base class's newArgument puts the asset id, screen title,
 * asset name and timestamp into the arguments. newArguments adds the notification title on top of
 * them, and onCreateView reads both back.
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

/**
 * A vehicle event with no details of its own (oil life, tire pressure, brake fluid): when it
 * happened and its title, for the vehicle named in the toolbar.
 */
class NotificationDetailFragment : BaseAssetNotificationDetailFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_notification_detail_text, container, false)
        val args = requireArguments()
        root.findViewById<TextView>(R.id.txt_date).text =
            TimeUtils.getRelativeTimeSpanString(inflater.context, args.getLong(ARG_ASSET_TIMESTAMP))
        root.findViewById<TextView>(R.id.txt_title).apply {
            text = args.getString(ARG_NOTIFICATION_TITLE)
            // An empty or missing title hides the view instead of leaving a blank line.
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        root.findViewById<View>(R.id.txt_subtitle).visibility = View.GONE
        root.findViewById<View>(R.id.txt_body).visibility = View.GONE
        root.findViewById<View>(R.id.img_content).visibility = View.GONE
        return root
    }

    /**
     * Nothing on this screen depends on the loaded asset, so the callback is left empty.
     */
    override fun onAssetLoaded(asset: Asset?, device: Device?) {}

    companion object {
        private const val ARG_NOTIFICATION_TITLE = "ARG_NOTIFICATION_TITLE"

        /**
         * Callers must build the arguments with this and not with newArgument alone, or the title
         * view stays hidden.
         */
        fun newArguments(
            assetId: String,
            screenTitle: String,
            assetName: String?,
            timestamp: Long,
            notificationTitle: String
        ): Bundle = newArgument(assetId, screenTitle, assetName, timestamp).apply {
            putString(ARG_NOTIFICATION_TITLE, notificationTitle)
        }
    }
}
