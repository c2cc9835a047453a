/*
 * Base for vehicle notification details that show a date, an optional title, an HTML body and one
 * button. Its arguments extend the asset bundle with a notification title and content.
 * onCreateView fills the views from those arguments and labels the button from the subclass's
 * getButtonText. Each onAssetLoaded call stores the asset's vehicle objects for subclasses.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.details

import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.mobile.module.utility.android.extension.string
import io.moj.mobile.module.utility.android.os.HtmlUtils
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.DecoratedVehicle

abstract class BaseVehicleNotificationDetailFragment : BaseAssetNotificationDetailFragment() {
    companion object {
        private const val ARG_NOTIFICATION_TITLE = "ARG_NOTIFICATION_TITLE"
        private const val ARG_CONTENT = "ARG_CONTENT"

        /**
         * Unlike the base builder, assetName must not be null here.
         */
        fun newArguments(assetId: String, screenTitle: String, assetName: String, timestamp: Long,
                         notificationTitle: String, content: String) =
                BaseAssetNotificationDetailFragment.newArgument(assetId, screenTitle, assetName,
                        timestamp).apply {
                    putString(ARG_NOTIFICATION_TITLE, notificationTitle)
                    putString(ARG_CONTENT, content)
                }
    }

    /**
     * Stays null until an asset loads, and also when the asset or its vehicle is missing.
     */
    protected var vehicle: Vehicle? = null
    protected var decoratedVehicle: DecoratedVehicle? = null

    /**
     * Assigned in onCreateView, so touching it before the view exists throws.
     */
    lateinit var btnNotification: Button
    protected lateinit var root: View
    protected lateinit var containerBottomView: ViewGroup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_notification_detail_text_button, container, false)
        containerBottomView = root.findViewById(R.id.container_bottom_view)
        // Without a context or arguments, the date, title and body keep the layout's own contents.
        context?.let { context ->
            arguments?.run {
                root.findViewById<TextView>(R.id.txt_date).text = TimeUtils.getRelativeTimeSpanString(
                        context, getLong(ARG_ASSET_TIMESTAMP))
                // The title view is only made visible when a non-empty title was passed; otherwise
                // it keeps the layout's visibility.
                if (string(ARG_NOTIFICATION_TITLE).isNotEmpty()) {
                    root.findViewById<TextView>(R.id.txt_title).visibility = View.VISIBLE
                    root.findViewById<TextView>(R.id.txt_title).text = string(ARG_NOTIFICATION_TITLE)
                }
                getString(ARG_CONTENT)?.let {
                    root.findViewById<TextView>(R.id.txt_body).apply {
                        // The mask is set before the text because TextView applies autoLink when
                        // text is assigned.
                        autoLinkMask = Linkify.ALL
                        text = HtmlUtils.fromHtml(it)
                    }
                }
            }
        }
        btnNotification = root.findViewById(R.id.btn_notification)
        // getButtonText must return a string resource id, because it is resolved with getString.
        btnNotification.text = getString(getButtonText())
        return root
    }

    abstract fun getButtonText(): Int

    /**
     * Each load overwrites both fields, so a later load with no asset clears them back to null.
     */
    override fun onAssetLoaded(asset: Asset?, device: Device?) {
        decoratedVehicle = asset?.vehicle
        vehicle = asset?.vehicle?.vehicle
    }
}
