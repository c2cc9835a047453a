/*
 * A FrameLayout that inflates its own layout and shows either a progress bar or a status image for
 * one tire. It starts as UNKNOWN. Callers then push new values through setTireStatus and attach a
 * listener that is told which tire was tapped.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.tires

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.getImageResFromTireStatus
import io.moj.motion.ui.features.vehicles.tires.TireLocation

/**
 * The status icon of one tire under the car image: a spinner while its scan is processing, else
 * the status image. Which tire it shows follows from its view id (lfTireStatus, lrTireStatus,
 * rfTireStatus, rrTireStatus). Tapping the icon reports that tire.
 */
class TireScanStatusComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progressBar: ProgressBar
    private val statusImageView: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.tire_scan_status_component, this, true)
        progressBar = findViewById(R.id.tire_progress_bar)
        statusImageView = findViewById(R.id.tire_status_image_view)
        setTireStatus(TireIconStatus.UNKNOWN)
    }

    /**
     * Computed from the view id on every access, so an id assigned after construction is still
     * honoured. Any other id, including none, maps to LEFT_FRONT.
     */
    private val tireLocation: TireLocation
        get() = when (id) {
            R.id.lrTireStatus -> TireLocation.LEFT_REAR_INNER
            R.id.rfTireStatus -> TireLocation.RIGHT_FRONT
            R.id.rrTireStatus -> TireLocation.RIGHT_REAR_INNER
            else -> TireLocation.LEFT_FRONT
        }

    fun setTireStatus(status: TireIconStatus) {
        val processing = status == TireIconStatus.PROCESSING
        progressBar.visibility = if (processing) View.VISIBLE else View.GONE
        // PROCESSING shows only the spinner. A status whose image lookup returns 0 hides the image
        // as well, which leaves nothing visible.
        val imageRes = if (processing) 0 else getImageResFromTireStatus(status)
        statusImageView.visibility = if (imageRes != 0) View.VISIBLE else View.GONE
        if (imageRes != 0) statusImageView.setImageResource(imageRes)
    }

    fun setOnStatusIconClickedListener(listener: OnTireStatusClickedListener?) {
        // Passing null clears the click handler. The tire is resolved when the tap happens, not
        // when the listener is set.
        statusImageView.setOnClickListener(listener?.let { l -> OnClickListener { l.onTireStatusClicked(tireLocation) } })
    }

    interface OnTireStatusClickedListener {
        fun onTireStatusClicked(tireLocation: TireLocation)
    }
}
