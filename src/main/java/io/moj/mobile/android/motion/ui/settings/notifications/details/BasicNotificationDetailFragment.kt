/*
 * Shows a notification detail screen with a relative date, an optional title and subtitle, and a
 * body that is either a picture or formatted text. The companion builds the argument Bundle on top
 * of the base class's newArgument and adds title, subtitle and content keys, and onCreateView
 * reads them back into the views. The content string goes to a background task that tries to
 * decode it as a base64 image. Back on the main thread, the task shows the image and hides the
 * text body, or, when decoding gives null, renders the same string as HTML and hides the image.
 * The inflated root is kept in a field so the task can reach the views after onCreateView has
 * returned.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.details

import android.content.Context
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.text.Html
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.mobile.module.utility.android.extension.string
import io.moj.mobile.module.utility.android.image.decodeBase64Image
import io.moj.motion.base.core.model.Asset

import java.lang.ref.WeakReference

class BasicNotificationDetailFragment : BaseAssetNotificationDetailFragment() {

    /**
     * Assigned first thing in onCreateView, before the task is started, because onPostExecute
     * looks up its views through this field.
     */
    private lateinit var root: View

    companion object {
        private const val ARG_CONTENT = "ARG_CONTENT"
        private const val ARG_NOTIFICATION_TITLE = "ARG_NOTIFICATION_TITLE"
        private const val ARG_NOTIFICATION_SUB_TITLE = "ARG_NOTIFICATION_SUB_TITLE"

        fun newInstance(
            assetId: String,
            screenTitle: String,
            assetName: String,
            timestamp: Long,
            notificationTitle: String,
            notificationSubTitle: String?,
            content: String
        ): BasicNotificationDetailFragment =
            BasicNotificationDetailFragment().apply {
                // Delegates to newArguments so callers that only need the Bundle get exactly the
                // same keys.
                arguments = newArguments(assetId, screenTitle, assetName, timestamp, notificationTitle, notificationSubTitle, content)
            }

        fun newArguments(
            assetId: String,
            screenTitle: String,
            assetName: String,
            timestamp: Long,
            notificationTitle: String,
            notificationSubTitle: String?,
            content: String
        ): Bundle {
            // The base keys (asset id, screen title, asset name, timestamp) come from newArgument,
            // and onCreateView reads the timestamp back under ARG_ASSET_TIMESTAMP.
            val arguments = newArgument(assetId, screenTitle, assetName, timestamp)

            arguments.putString(ARG_NOTIFICATION_TITLE, notificationTitle)
            // The subtitle may be null; putString then stores null, and onCreateView hides the
            // subtitle view when it reads null back.
            arguments.putString(ARG_NOTIFICATION_SUB_TITLE, notificationSubTitle)
            arguments.putString(ARG_CONTENT, content)

            return arguments
        }
    }

    /**
     * Nothing on this screen depends on the loaded asset or device.
     */
    override fun onAssetLoaded(asset: Asset?, device: Device?) {
        //nothing
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_notification_detail_text, container, false)

        // Without a context or arguments, the layout is returned with its default visibilities and
        // no content or background task.
        val ctx = this.context ?: return root
        val args = this.arguments ?: return root

        root.findViewById<TextView>(R.id.txt_date).text =
            TimeUtils.getRelativeTimeSpanString(ctx, args.getLong(ARG_ASSET_TIMESTAMP))

        // The title is shown only when it is non-empty; otherwise the view keeps whatever
        // visibility the layout gives it.
        if (args.string(ARG_NOTIFICATION_TITLE).isNotEmpty()) {
            root.findViewById<TextView>(R.id.txt_title).apply {
                visibility = View.VISIBLE
                text = args.getString(ARG_NOTIFICATION_TITLE)
            }
        }

        // Only null hides the subtitle. An empty but non-null subtitle is still made visible, with
        // no text, which differs from the title check above.
        root.findViewById<TextView>(R.id.txt_subtitle).also { txtSubtitle ->
            args.getString(ARG_NOTIFICATION_SUB_TITLE)?.let { text ->
                txtSubtitle.text = text
                txtSubtitle.visibility = View.VISIBLE
            } ?: run {
                txtSubtitle.visibility = View.GONE
            }
        }

        // Content is either a base64 image or HTML text; decoded off the main thread
        args.getString(ARG_CONTENT)?.let {
            // The task holds the fragment only through a WeakReference, so a fragment that has
            // been collected is not kept alive, and its late result is dropped.
            BuildImageAsyncTask(this, it).execute()
        }

        return root
    }

    private class BuildImageAsyncTask(parent: BasicNotificationDetailFragment, private val inputString: String) :
        AsyncTask<Void, Void, Bitmap?>() {

        private val parentRef: WeakReference<BasicNotificationDetailFragment> = WeakReference<BasicNotificationDetailFragment>(parent)

        override fun doInBackground(vararg voids: Void?): Bitmap? {
            // A null result means the string did not decode to an image, and onPostExecute uses
            // that to choose the HTML branch.
            return inputString.decodeBase64Image()
        }

        override fun onPostExecute(result: Bitmap?) {
            // If the fragment has already been garbage collected, onPostExecute does nothing.
            parentRef.get()?.let { parent ->
                result?.let {
                    parent.root.findViewById<ImageView>(R.id.img_content).let { imgContent ->
                        imgContent.setImageBitmap(it)
                        imgContent.visibility = View.VISIBLE
                    }

                    parent.root.findViewById<TextView>(R.id.txt_body).visibility = View.GONE
                } ?: run {
                    parent.root.findViewById<TextView>(R.id.txt_body).let {
                        // Linkify.ALL turns web addresses, email addresses and phone numbers in
                        // the rendered text into clickable links.
                        it.autoLinkMask = Linkify.ALL
                        // FROM_HTML_MODE_COMPACT separates block-level HTML elements with a single
                        // line break instead of a blank line.
                        it.text = Html.fromHtml(inputString, Html.FROM_HTML_MODE_COMPACT)
                        it.visibility = View.VISIBLE
                    }

                    parent.root.findViewById<ImageView>(R.id.img_content).visibility = View.GONE
                }
            }
        }
    }
}
