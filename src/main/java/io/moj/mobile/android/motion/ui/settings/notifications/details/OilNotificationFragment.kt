/*
 * Shows the detail text for one oil alert, chosen by a notification title passed in the fragment
 * arguments. The companion's newArguments builds on the base newArgument bundle and adds the title
 * under ARG_NOTIFICATION_TITLE. onCreateView reads that title back and matches it against the four
 * TITLE constants to pick string resources for one title, two subtitles and two messages.
 * onAssetLoaded stores the vehicle, decorated vehicle and Mojio taken from the asset and device it
 * receives, separately from the view setup.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Device
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.DecoratedVehicle

class OilNotificationFragment : BaseAssetNotificationDetailFragment() {

    private var decoratedVehicle: DecoratedVehicle? = null
    private var vehicle: Vehicle? = null
    private var mojio: Mojio? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_notification_detail_oil, container, false)

        // The text is filled only when both a context and an arguments bundle exist; otherwise the
        // inflated layout is returned with whatever text it defines.
        context?.let { context ->
            arguments?.apply {
                val title = getString(ARG_NOTIFICATION_TITLE)
                val titleTextView = view.findViewById<TextView>(R.id.txt_oil_notification_title)
                val subtitleOneTextView = view.findViewById<TextView>(R.id.txt_oil_notification_subtitle_one)
                val messageOneTextView = view.findViewById<TextView>(R.id.txt_oil_notification_message_one)
                val subtitleTwoTextView = view.findViewById<TextView>(R.id.txt_oil_notification_subtitle_two)
                val messageTwoTextView = view.findViewById<TextView>(R.id.txt_oil_notification_message_two)

                // Matching is exact and case-sensitive string equality. A missing title (null from
                // getString) or any other text matches no branch, and the views keep their layout
                // defaults.
                when(title) {
                    TITLE_LOW_OIL_PRESSURE -> {
                        titleTextView.setText(R.string.notifications_details_oil_pressure_title)
                        subtitleOneTextView.setText(R.string.notifications_details_subtitle_what_this_means)
                        messageOneTextView.setText(R.string.notifications_details_oil_pressure_message_one)
                        subtitleTwoTextView.setText(R.string.notifications_details_subtitle_next_steps)
                        messageTwoTextView.setText(R.string.notifications_details_oil_pressure_message_two)
                    }
                    // The very low and low oil level cases share both message strings and differ
                    // only in the title, so editing either message resource changes both screens.
                    TITLE_VERY_LOW_OIL_LEVEL -> {
                        titleTextView.setText(R.string.notifications_details_very_low_oil_level_title)
                        subtitleOneTextView.setText(R.string.notifications_details_subtitle_what_this_means)
                        messageOneTextView.setText(R.string.notifications_details_low_oil_level_message_one)
                        subtitleTwoTextView.setText(R.string.notifications_details_subtitle_next_steps)
                        messageTwoTextView.setText(R.string.notifications_details_low_oil_level_message_two)
                    }
                    TITLE_LOW_OIL_LEVEL -> {
                        titleTextView.setText(R.string.notifications_details_low_oil_level_title)
                        subtitleOneTextView.setText(R.string.notifications_details_subtitle_what_this_means)
                        messageOneTextView.setText(R.string.notifications_details_low_oil_level_message_one)
                        subtitleTwoTextView.setText(R.string.notifications_details_subtitle_next_steps)
                        messageTwoTextView.setText(R.string.notifications_details_low_oil_level_message_two)
                    }
                    TITLE_HIGH_OIL_LEVEL -> {
                        titleTextView.setText(R.string.notifications_details_high_oil_level_title)
                        subtitleOneTextView.setText(R.string.notifications_details_subtitle_what_this_means)
                        messageOneTextView.setText(R.string.notifications_details_high_oil_level_message_one)
                        subtitleTwoTextView.setText(R.string.notifications_details_subtitle_next_steps)
                        messageTwoTextView.setText(R.string.notifications_details_high_oil_level_message_two)
                    }
                }
            }
        }

        return view
    }

    /**
     * Each field becomes null when the asset, its vehicle or the device is null. For example, a
     * null device leaves mojio null even if the vehicle is set.
     */
    override fun onAssetLoaded(asset: Asset?, device: Device?) {
        decoratedVehicle = asset?.vehicle
        vehicle = asset?.vehicle?.vehicle
        mojio = device?.mojio
    }

    companion object {
        private val TAG = OilNotificationFragment::class.java.simpleName

        /**
         * These values are compared with the notification title passed to newArguments. A caller
         * must pass one of them exactly for the screen to get its text.
         */
        private const val TITLE_LOW_OIL_PRESSURE = "Oil Pressure Low Alert"
        private const val TITLE_LOW_OIL_LEVEL = "Oil Level Low Alert"
        private const val TITLE_HIGH_OIL_LEVEL = "Oil Level High Alert"
        private const val TITLE_VERY_LOW_OIL_LEVEL = "Oil Level Very Low Alert"

        private const val ARG_NOTIFICATION_TITLE = "ARG_NOTIFICATION_TITLE"

        /**
         * Returns the base bundle from newArgument with the notification title added. The title is
         * what onCreateView later uses to choose the text resources.
         */
        fun newArguments(
            assetId: String,
            screenTitle: String,
            assetName: String?,
            timestamp: Long,
            notificationTitle: String
        ): Bundle {
            return newArgument(assetId, screenTitle, assetName, timestamp).apply {
                putString(ARG_NOTIFICATION_TITLE, notificationTitle)
            }
        }
    }
}
