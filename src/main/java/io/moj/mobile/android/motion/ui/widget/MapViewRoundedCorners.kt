/*
 * A Google Maps MapView that clips its drawing to a rounded rectangle. Every constructor reads the
 * corner radius from the MapViewRounded styleable. onLayout keeps rectF matching the view's
 * bounds, and dispatchDraw clips the children to that rectangle with the radius before drawing
 * them.
 */
package io.moj.mobile.android.motion.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView

import io.moj.mobile.android.motion.R

class MapViewRoundedCorners : MapView {

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    constructor(context: Context, mapOptions: GoogleMapOptions) : super(context, mapOptions) {
        init(context, null, 0)
    }

    /**
     * Reads the radius in pixels, with 0 when the attribute is unset, and recycles the TypedArray
     * in finally even if reading throws. Constructor bodies run after property initializers, so
     * the value set here is not reset by the 0F default declared below.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        var arr: TypedArray? = null
        try {
            arr =
                context.obtainStyledAttributes(
                    attrs,
                    R.styleable.MapViewRounded,
                    defStyleAttr,
                    0
                )
            cornerRadius =
                arr.getDimensionPixelSize(R.styleable.MapViewRounded_mapViewCornerRadius, 0)
                    .toFloat()
        } finally {
            arr?.recycle()
        }
    }

    var cornerRadius: Float = 0F

    var rectF = RectF()

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Indexed-assignment form of RectF.set(left, top, right, bottom), so the rectangle spans
        // the whole view in its own local coordinates.
        rectF[0f, 0f, width.toFloat()] = height.toFloat()
    }

    /**
     * save and restoreToCount limit the clip to the children drawn in this call. A radius of 0
     * clips to the plain rectangle.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val clip = Path()
        val restore = canvas.save()
        clip.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.clipPath(clip)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(restore)
    }
}
