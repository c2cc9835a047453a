/*
 * Shows one tire scan's photo with a coloured rectangle around each reported issue, and shows the
 * selected issue's icon, title and description below it. On creation the scan is looked up in the
 * shared view model and each issue is wrapped so its on-screen position can be stored. Once the
 * image view has a size, Picasso loads the photo scaled to fit it. PicassoTarget then maps the
 * issue coordinates onto the letterboxed image and draws the rectangles. Tapping a rectangle
 * selects its issue in the view model, and every selection change reloads the photo so the
 * selected outline is redrawn dashed.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.tires

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PathEffect
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.drawToBitmap
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.android.motion.util.getStatusColorResFromSeverity
import io.moj.mobile.android.motion.util.getStatusIconResFromSeverity
import io.moj.mobile.android.motion.util.getTitleResIdFromTireLocation
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.core.BaseMVVMFragment
import io.moj.motion.base.core.model.vehicles.TireIssue
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.imagesRetrievalApiUrl
import io.moj.motion.base.util.setTitleAndSubtitleForAccessibility
import io.moj.motion.ui.features.vehicles.tires.TireLocation
import org.koin.android.ext.android.defaultScope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Date
import kotlin.math.max
import kotlin.math.roundToInt

class TireScanDetailsFragment : BaseMVVMFragment<TireScanVM>() {

    /**
     * The view model is shared with the host, so the selected issue stays in sync with other
     * screens that use the same TireScanVM.
     */
    override val viewModel: TireScanVM by sharedViewModel()

    companion object {
        private const val ARG_TIRE_SCAN_ID = "ARG_TIRE_SCAN_ID"
        // Issue coordinates are fractions of the image, so 1.0 marks its far edge.
        private const val ONE_HUNDRED_PERCENT_AS_SHARE = 1.0f
        // Scales fractions to the 0–100 range used for the clickable areas, e.g. 0.25 becomes 25.
        private const val PERCENT_MULTIPLIER = 100
        private const val HALF_DIVIDER = 2.0f
        private const val PAINT_STROKE_WIDTH = 5f
        // Dash pattern for the selected issue's outline: 16 px drawn, 8 px gap, starting 4 px into
        // the pattern.
        private const val DASH_LINE_LENGTH = 16f
        private const val SPACE_LENGTH = 8f
        private const val PHASE = 4f

        @JvmStatic
        fun newInstance(
            tireScanId: String,
            navigationListener: TireScanNavigationListener
        ): TireScanDetailsFragment {
            // navigationListener is set only here, not from the arguments bundle, so it exists
            // only on instances created through newInstance.
            return TireScanDetailsFragment().apply {
                arguments = bundleOf(ARG_TIRE_SCAN_ID to tireScanId)
                this.navigationListener = navigationListener
            }
        }
    }

    /**
     * Wraps a TireIssue with its bounds as fractions of the image view, rather than of the source
     * photo; adjustTireIssue fills the adjusted values after each load.
     */
    data class MutableAdjustedTireIssue constructor(
        val initialIssue: TireIssue,
        var adjustedX: Float = 0f,
        var adjustedY: Float = 0f,
        var adjustedWidth: Float = 0f,
        var adjustedHeight: Float = 0f
    )

    private lateinit var tapToSeeScanIssuesTextView: TextView
    private lateinit var issueTitleTextView: TextView
    private lateinit var issueSeverityImage: ImageView
    private lateinit var issueDescriptionTextView: TextView
    private lateinit var tireScanImageView: ClickableAreaImageView
    private lateinit var progressBar: ProgressBar

    private lateinit var navigationListener: TireScanNavigationListener
    private lateinit var tireScanImageUri: String
    /**
     * Built once in onCreate and recomputed in place on each photo load, so the list keeps its
     * identity while its adjusted values change.
     */
    private lateinit var adjustedTireScanIssues: List<MutableAdjustedTireIssue>
    /**
     * Set to the loaded bitmap's size, then replaced by the image's displayed size in the view,
     * which adjustTireIssue relies on.
     */
    private var sourceBitmapHeight: Float = 0f
    private var sourceBitmapWidth: Float = 0f
    /**
     * Kept in a field because Picasso holds targets only weakly, and onDestroyView needs it to
     * cancel the request.
     */
    private lateinit var target: PicassoTarget

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without the scan id argument.
        val tireScan = viewModel.getTireScanById(arguments?.getString(ARG_TIRE_SCAN_ID)!!)
        // A missing image URI becomes an empty string; this value still goes into the image URL.
        tireScanImageUri = tireScan.imageUri ?: ""
        adjustedTireScanIssues =
            tireScan.tireScanStatus.issues.map { MutableAdjustedTireIssue(it) }
        // A scan without a creation date is labelled with the current time.
        setupToolbar(tireScan.tireScanStatus.location, tireScan.createdOn ?: Date())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tire_scan_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tapToSeeScanIssuesTextView = view.findViewById(R.id.tap_to_see_issue_textview)
        issueTitleTextView = view.findViewById(R.id.tire_issue_title)
        issueSeverityImage = view.findViewById(R.id.tire_issue_severity_icon)
        issueDescriptionTextView = view.findViewById(R.id.tire_issue_description)

        tireScanImageView = view.findViewById(R.id.tire_scan_image_view)
        // A tap outside every issue area clears the selection, which restores the default
        // description through onSelectedIssueChanged.
        tireScanImageView.addDeselectAreaEffect {
            viewModel.selectIssue(null)
        }

        // load the photo once the image view has a non-zero size
        with(tireScanImageView) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The resize and the ratio maths divide by the view size, so loading waits for
                    // a layout with both sides positive. The listener is then removed, so this
                    // first load happens only once.
                    if (measuredWidth > 0 && measuredHeight > 0) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        loadTireScanPhoto()
                    }
                }
            })
        }

        progressBar = view.findViewById(R.id.tire_scan_details_progress_bar)
        setInitialScanDescription()
    }

    private fun loadTireScanPhoto() {
        val picasso: Picasso = requireContext()
            .app
            .defaultScope.get()

        // If the application context is not App, environment and url stay null and Picasso gets a
        // null URL.
        val environment = (requireContext().applicationContext as? App)?.let { app ->
            app
                .defaultScope.get<MojioClient>().environment
        }
        val url = environment?.imagesRetrievalApiUrl(tireScanImageUri, requireContext())

        target = PicassoTarget()

        // centerInside scales the photo to fit inside the view without cropping, so the view may
        // show empty margins on one axis. adjustTireIssueRatio accounts for these margins.
        picasso
            .load(url)
            .resize(tireScanImageView.width, tireScanImageView.height)
            .centerInside()
            .into(target)
    }

    private fun setInitialScanDescription() {
        // With no issues there is nothing to tap, so the hint is hidden and an all-clear status
        // shows instead.
        if (adjustedTireScanIssues.isEmpty()) {
            tapToSeeScanIssuesTextView.visibility = View.GONE
            issueSeverityImage.setImageResource(R.drawable.tire_scan_status_ok)
            issueTitleTextView.setText(R.string.tire_scan_no_issues_title)
            issueDescriptionTextView.setText(R.string.tire_scan_no_issues_description)
            setIssueInfoComponentsVisibility(true)
        } else {
            tapToSeeScanIssuesTextView.visibility = View.VISIBLE
            setIssueInfoComponentsVisibility(false)
        }
    }

    private fun drawIssuesAreas() {
        // The bitmap is captured from the view's current drawing, so it holds the photo just set,
        // including its empty margins, at view size.
        if (tireScanImageView.isLaidOut) {
            val bitmap = tireScanImageView.drawToBitmap()
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                strokeWidth = PAINT_STROKE_WIDTH
                style = Paint.Style.STROKE
            }
            val canvas = Canvas(bitmap)

            for (issue in adjustedTireScanIssues) {
                // Clickable bounds are in 0–100 units of the view. For example, adjustedX 0.25 and
                // adjustedWidth 0.1 give left 25 and right 35.
                val clickableRect = Rect(
                    (issue.adjustedX * PERCENT_MULTIPLIER).roundToInt(),
                    (issue.adjustedY * PERCENT_MULTIPLIER).roundToInt(),
                    ((issue.adjustedX + issue.adjustedWidth) * PERCENT_MULTIPLIER).roundToInt(),
                    ((issue.adjustedY + issue.adjustedHeight) * PERCENT_MULTIPLIER).roundToInt()
                )
                tireScanImageView.addAreaEffect(
                    clickableRect,
                    issueClickRunnable(issue.initialIssue)
                )
                // Drawing bounds are in bitmap pixels. The same 0.25 and 0.1 on a 1000 px wide
                // bitmap give left 250 and right 350.
                val drawRect = Rect(
                    (bitmap.width * issue.adjustedX).roundToInt(),
                    (bitmap.height * issue.adjustedY).roundToInt(),
                    (bitmap.width * (issue.adjustedX + issue.adjustedWidth)).roundToInt(),
                    (bitmap.height * (issue.adjustedY + issue.adjustedHeight)).roundToInt()
                )
                paint.color =
                    requireContext().resolveColorAttr(getStatusColorResFromSeverity(issue.initialIssue.severity))
                // Only the issue equal to the current selection gets a dashed outline.
                if (issue.initialIssue == viewModel.selectedIssue.value) {
                    paint.pathEffect = DashPathEffect(
                        floatArrayOf(DASH_LINE_LENGTH, SPACE_LENGTH),
                        PHASE
                    )
                } else {
                    // A plain PathEffect resets the dash left over from a selected issue drawn
                    // earlier in this loop.
                    paint.pathEffect = PathEffect()
                }
                canvas.drawRect(drawRect, paint)
            }

            // Replaces the photo with the captured copy that now includes the outlines.
            tireScanImageView.setImageBitmap(bitmap)
        }
    }

    private fun setIssueInfoComponentsVisibility(isVisible: Boolean) {
        issueSeverityImage.visibility = if (isVisible) View.VISIBLE else View.GONE
        issueTitleTextView.visibility = if (isVisible) View.VISIBLE else View.GONE
        issueDescriptionTextView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun issueClickRunnable(tireIssue: TireIssue): Runnable {
        return Runnable {
            viewModel.selectIssue(tireIssue)
        }
    }

    override fun executeBindings(viewModel: TireScanVM) {
        super.executeBindings(viewModel)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.selectedIssue.observe(viewLifecycleOwner, ::onSelectedIssueChanged)
    }

    private fun onSelectedIssueChanged(selectedIssue: TireIssue?) {
        if (selectedIssue == null) {
            setInitialScanDescription()
        } else {
            issueSeverityImage.setImageResource(getStatusIconResFromSeverity(selectedIssue.severity))
            issueTitleTextView.text = selectedIssue.name
            issueDescriptionTextView.text = selectedIssue.description

            setIssueInfoComponentsVisibility(true)
        }

        // A new download is started so drawIssuesAreas repaints the outlines from a clean photo
        // with the new selection.
        if (tireScanImageView.isLaidOut) {
            loadTireScanPhoto()
        }
    }

    override fun onStop() {
        super.onStop()
        // Clearing the selection here means the screen shows the default description when it
        // returns.
        viewModel.selectIssue(null)
    }

    private fun setupToolbar(tireLocation: TireLocation, createdOn: Date) {
        setTitleAndSubtitleForAccessibility(
            getString(R.string.tire_scan_service_descriptions_subtitle),
            getString(getTitleResIdFromTireLocation(tireLocation)) + " - " +
                    getString(
                        R.string.tire_scan_scanned_text,
                        ContentUtils.formatDetailDate(requireContext(), createdOn)
                    ),
            true
        )
    }

    /**
     * Finds where the centered, fitted photo sits inside the view. Example: view 1000×500 and
     * bitmap 500×500 give ratios 0.5 and 1.0, so maxRatio is 1.0 and the displayed size is
     * 500×500. The horizontal indent is (1000−500)/2/1000 = 0.25 and the vertical indent is 0.
     */
    private fun adjustTireIssueRatio(sourceWidth: Float, sourceHeight: Float) {
        val destinationHeight = tireScanImageView.height.toFloat()
        val destinationWidth = tireScanImageView.width.toFloat()
        val widthRatio = sourceWidth / destinationWidth
        val heightRatio = sourceHeight / destinationHeight
        val maxRatio = max(widthRatio, heightRatio)
        val bitmapWidthInSourceRatio = sourceWidth / maxRatio
        val indentRatioToSourceWidth = (destinationWidth - bitmapWidthInSourceRatio) /
                HALF_DIVIDER / destinationWidth
        val bitmapHeightInSourceRatio = sourceHeight / maxRatio
        val indentRatioToSourceHeight = (destinationHeight - bitmapHeightInSourceRatio) /
                HALF_DIVIDER / destinationHeight

        // These fields now hold the displayed size, which the edge clamps and scaling in
        // adjustTireIssue use.
        sourceBitmapWidth = bitmapWidthInSourceRatio
        sourceBitmapHeight = bitmapHeightInSourceRatio

        adjustedTireScanIssues.forEach {
            adjustTireIssue(
                mutableIssue = it,
                indentRatioToSourceWidth = indentRatioToSourceWidth,
                indentRatioToSourceHeight = indentRatioToSourceHeight
            )
        }
    }

    /**
     * Converts an issue's fractions of the photo into fractions of the view: scale by displayed
     * size over view size, then add the margin. With the example above, x 0.5 becomes
     * 0.5×500/1000+0.25 = 0.5, and width 0.2 becomes 0.1.
     */
    private fun adjustTireIssue(
        mutableIssue: MutableAdjustedTireIssue,
        indentRatioToSourceWidth: Float,
        indentRatioToSourceHeight: Float
    ) {
        val destinationHeight = tireScanImageView.height.toFloat()
        val destinationWidth = tireScanImageView.width.toFloat()
        var initialStartX = mutableIssue.initialIssue.x
        var initialStartY = mutableIssue.initialIssue.y
        var initialWidth = mutableIssue.initialIssue.width
        var initialHeight = mutableIssue.initialIssue.height

        // in some cases, issue coordinates may be mapped exactly to the edge of the bitmap
        // from the above - correcting position coordinates for this case
        val minIndentPixels = 2.5f

        // An issue starting closer than 2.5 displayed pixels to the left edge is moved right to
        // that margin. Its width shrinks by the same amount, so the right edge stays put.
        if (initialStartX < minIndentPixels / sourceBitmapWidth) {
            initialWidth += initialStartX - (minIndentPixels / sourceBitmapWidth)
            initialStartX = minIndentPixels / sourceBitmapWidth
        }

        // An issue reaching past the right margin is cut so it ends 2.5 displayed pixels inside
        // the image. The next two checks do the same vertically.
        if (initialStartX + initialWidth > ONE_HUNDRED_PERCENT_AS_SHARE - (minIndentPixels / sourceBitmapWidth)) {
            initialWidth = ONE_HUNDRED_PERCENT_AS_SHARE - initialStartX - (minIndentPixels / sourceBitmapWidth)
        }

        if (initialStartY < minIndentPixels / sourceBitmapHeight) {
            initialHeight += initialStartY - (minIndentPixels / sourceBitmapHeight)
            initialStartY = minIndentPixels / sourceBitmapHeight
        }

        if (initialStartY + initialHeight > ONE_HUNDRED_PERCENT_AS_SHARE - (minIndentPixels / sourceBitmapHeight)) {
            initialHeight = ONE_HUNDRED_PERCENT_AS_SHARE - initialStartY - (minIndentPixels / sourceBitmapHeight)
        }

        // The source-relative values are left untouched; only the adjusted fields change, so
        // repeated loads start from the same data.
        val adjustedY = initialStartY * sourceBitmapHeight / destinationHeight + indentRatioToSourceHeight

        val adjustedWidth = initialWidth * sourceBitmapWidth / destinationWidth
        val adjustedHeight = initialHeight * sourceBitmapHeight / destinationHeight

        mutableIssue.adjustedX =
            initialStartX * sourceBitmapWidth / destinationWidth + indentRatioToSourceWidth
        mutableIssue.adjustedY = adjustedY
        mutableIssue.adjustedWidth = adjustedWidth
        mutableIssue.adjustedHeight = adjustedHeight
    }

    /**
     * Inner class so the callbacks can reach the fragment's views and issue list. Picasso calls
     * them on the main thread.
     */
    inner class PicassoTarget : Target {

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            progressBar.visibility = View.VISIBLE
        }

        /**
         * On failure the spinner hides and the image view keeps whatever it showed before.
         */
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            progressBar.visibility = View.GONE
        }

        /**
         * The order matters: sizes first, then the adjusted bounds, then the plain photo, and only
         * then drawIssuesAreas, which captures the view with that photo in it.
         */
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            bitmap?.let {
                sourceBitmapWidth = bitmap.width.toFloat()
                sourceBitmapHeight = bitmap.height.toFloat()

                adjustTireIssueRatio(sourceBitmapWidth, sourceBitmapHeight)

                tireScanImageView.setImageBitmap(bitmap)

                drawIssuesAreas()

                progressBar.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        // The guard covers a view destroyed before the first layout started a load. The request is
        // cancelled on Picasso.get(), while it was started on the instance taken from the app
        // scope.
        if (::target.isInitialized) {
            Picasso.get().cancelRequest(target)
        }
        super.onDestroyView()
    }
}
