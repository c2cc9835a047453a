/*
 * Shows a list of tire scans as cards and reports taps on a card, or on its delete icon, to a
 * listener by scan id. The adapter keeps its own list, which setHistory replaces as a whole, and
 * each view holder fills one card from one scan. Binding first puts the card into a loading state.
 * It then asks the shared Picasso instance for the scan image and switches the card to its
 * finished state, with the computed title, once that load ends or when there is no URL to load.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.tires

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.ui.shared.PicassoRoundedTransformation
import io.moj.mobile.android.motion.util.getStatusIconResFromSeverity
import io.moj.mobile.android.motion.util.extension.app
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.imagesRetrievalApiUrl
import io.moj.motion.data.model.vehicles.TireScan

import java.util.Date

import org.koin.android.ext.android.get

class TireScanHistoryAdapter(private val listener: OnTireHistoryEventsListener) :
    RecyclerView.Adapter<TireScanHistoryAdapter.TireScanViewHolder>() {

    /**
     * The adapter's own copy of the items. setHistory copies into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private val scans: MutableList<TireScan> = mutableListOf()

    override fun getItemCount(): Int = scans.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TireScanViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tire_history_card, parent, false)
        return TireScanViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: TireScanViewHolder, position: Int) {
        holder.bind(scans[position])
    }

    /**
     * Replaces every item, and a null list leaves the adapter empty. notifyDataSetChanged is used
     * with no diffing, so every visible row is rebound.
     */
    fun setHistory(scans: List<TireScan>?) {
        this.scans.clear()
        if (scans != null) {
            this.scans.addAll(scans)
        }
        notifyDataSetChanged()
    }

    class TireScanViewHolder(
        itemView: View,
        private val listener: OnTireHistoryEventsListener
    ) : RecyclerView.ViewHolder(itemView) {

        private val tireScanImage: ImageView =
            itemView.findViewById(R.id.tire_scan_card_imageview)
        private val tireScanStatusImage: ImageView =
            itemView.findViewById(R.id.tire_scan_card_status_imageview)
        private val scanCardTitle: TextView =
            itemView.findViewById(R.id.tire_scan_card_title)
        private val scannedSubtitleTextView: TextView =
            itemView.findViewById(R.id.tire_scan_card_scanned_subtitle)
        private val progressBar: ProgressBar =
            itemView.findViewById(R.id.tire_scan_card_progress_bar)

        private val loadingText: String =
            itemView.context.getString(R.string.tire_scan_history_card_loading_message)

        /**
         * Loading state comes first so that a recycled card does not keep showing the previous
         * scan's title and status while the new image loads.
         */
        fun bind(scan: TireScan) {
            setLoadingStartedState()

            // Holders are recycled, so the old handlers are cleared before new ones are set.
            // Without this, a scan with a null id would keep the previous scan's click handlers
            // and report the wrong id.
            itemView.setOnClickListener(null)
            itemView.findViewById<ImageView>(R.id.tire_scan_card_delete_icon).setOnClickListener(null)
            scan.id?.let { id ->
                itemView.setOnClickListener {
                    listener.onTireScanSelected(id)
                }
                itemView.findViewById<ImageView>(R.id.tire_scan_card_delete_icon).apply {
                    setColorFilter(
                        ContextCompat.getColor(itemView.context, R.color.greyish_brown),
                        PorterDuff.Mode.MULTIPLY
                    )
                    setOnClickListener {
                        listener.onTireScanDeleteRequest(id)
                    }
                }
            }

            tireScanStatusImage.setImageResource(
                getStatusIconResFromSeverity(scan.tireScanStatus.severity)
            )

            val context = itemView.context
            // The title is not shown yet; it is passed to the image load and applied only when
            // loading completes. For example, 0 issues gives the no-issues string, 1 issue gives
            // that issue's name, and 3 issues give the multiple-issues string.
            val title = when (scan.tireScanStatus.issues.size) {
                0 -> context.getString(R.string.tire_scan_no_issues_title)
                1 -> scan.tireScanStatus.issues[0].name
                else -> context.getString(R.string.tire_scan_multiple_issues)
            }

            // A missing createdOn is shown as the current time.
            scannedSubtitleTextView.text =
                context.getString(
                    R.string.tire_scan_scanned_text,
                    ContentUtils.formatDetailDate(context, scan.createdOn ?: Date())
                )

            // When there is no image URI, or the client has no environment, the URL is null and
            // only the placeholder is shown.
            scan.imageUri?.let { imageUri ->
                val environment = context.app
                    .get<MojioClient>()
                    .environment
                val imageUrl = environment?.imagesRetrievalApiUrl(
                    imageId = imageUri,
                    context = context
                )
                loadTireScanImage(imageUrl, title)
            } ?: loadTireScanImage(null, title)
        }

        private fun loadTireScanImage(url: String?, title: String) {
            val context = itemView.context
            val picasso = context.app.get<Picasso>()
            // Cancels any load still pending for this ImageView, so a request from an earlier bind
            // of the recycled card cannot finish later and overwrite this scan's image and title.
            picasso.cancelRequest(tireScanImage)
            picasso
                .load(url)
                .placeholder(R.drawable.shape_rectangle_round_corner_stroke_grey)
                .resizeDimen(
                    R.dimen.tire_scan_history_card_scan_image_width,
                    R.dimen.tire_scan_history_card_scan_image_height
                )
                .centerInside()
                .transform(
                    PicassoRoundedTransformation(
                        radius = itemView.context.resources.getDimension(R.dimen.tire_scan_history_card_corner_radius),
                        marginLeft = MARGIN_FOR_ROUND_TRANSFORM,
                        marginRight = MARGIN_FOR_ROUND_TRANSFORM
                    )
                )
                .into(tireScanImage, object : Callback {
                    // Success and failure both end the loading state, so a failed download still
                    // shows the title and status.
                    override fun onSuccess() {
                        setLoadingCompletedState(title)
                    }

                    override fun onError(e: Exception?) {
                        setLoadingCompletedState(title)
                    }
                })
            // With no URL Picasso shows the placeholder and runs neither callback.
            if (url == null) {
                setLoadingCompletedState(title)
            }
        }

        /**
         * While loading, the status icon and subtitle are hidden and the title shows the loading
         * message beside the progress bar.
         */
        private fun setLoadingStartedState() {
            scanCardTitle.text = loadingText
            progressBar.visibility = View.VISIBLE
            tireScanStatusImage.visibility = View.GONE
            scannedSubtitleTextView.visibility = View.GONE
        }

        private fun setLoadingCompletedState(title: String) {
            scanCardTitle.text = title
            progressBar.visibility = View.GONE
            tireScanStatusImage.visibility = View.VISIBLE
            scannedSubtitleTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Both callbacks receive only non-null ids, because the adapter attaches handlers only when
     * the scan has an id.
     */
    interface OnTireHistoryEventsListener {
        fun onTireScanSelected(scanId: String)
        fun onTireScanDeleteRequest(scanId: String)
    }

    companion object {
        private const val MARGIN_FOR_ROUND_TRANSFORM = 0f
    }
}
