/*
 * Builds the app's map marker bitmaps from a few drawing primitives: round bubbles with a pointer
 * at the bottom, plain and clipped circles, teardrop pins and small rimmed points. The public
 * builders pick colours from the theme or from their arguments and delegate to drawBubble,
 * buildPin, buildPoint or buildCircleMarker. drawableToBitmap turns a drawable into a bitmap with
 * a given larger side, and fade makes a half-transparent copy for offline markers. Every size
 * starts in dp and goes through px, which rounds down and never returns less than 1.
 */
package io.moj.mobile.android.motion.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.extension.resolveColorAttr

/**
 * Draws the map markers of the app: vehicle bubbles and circles, location pins and points, and
 * the user's position. Sizes are in dp of [IconSize] scaled by the screen density.
 */
object MapMarkerUtils {

    enum class IconSize(val dp: Float) {
        THUMB(32f),
        SMALL(48f),
        LARGE(64f)
    }

    /**
     * These set the icon diameter as a share of the bubble, the point marker diameter, the rim
     * width, and the offline alpha of 128 out of 255.
     */
    private const val DEFAULT_FILL_RATIO = 0.8f
    private const val POINT_DP = 16f
    private const val RIM_DP = 2f
    private const val OFFLINE_ALPHA = 128

    /**
     * The drawable as a bitmap at its own size, tinted with [tint] unless it is 0.
     */
    fun getBitmapFromDrawableRes(context: Context, @DrawableRes drawableRes: Int, @ColorInt tint: Int): Bitmap {
        // mutate keeps the colour filter from changing other users of the same drawable; a null
        // drawable throws at the !!.
        val drawable = ContextCompat.getDrawable(context, drawableRes)!!.mutate()
        if (tint != 0) drawable.colorFilter = PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN)
        // Scaled so that its larger side is the SMALL size, e.g. 144 px at density 3.
        val bitmap = drawableToBitmap(drawable, px(context, IconSize.SMALL.dp))
        if (tint == 0) return bitmap
        // SRC_IN keeps the bitmap's alpha and replaces its colour with the tint.
        val tinted = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        Canvas(tinted).drawBitmap(bitmap, 0f, 0f, Paint().apply { colorFilter = PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN) })
        return tinted
    }

    /**
     * A white centre inside an accent rim. The location point swaps these two colours, and the
     * branded point uses the primary colour inside a white rim.
     */
    fun buildUserMarker(context: Context): Bitmap =
        buildPoint(context, ContextCompat.getColor(context, R.color.white_one), context.resolveColorAttr(R.attr.accentOneColor))

    fun buildLocationPointMarker(context: Context): Bitmap =
        buildPoint(context, context.resolveColorAttr(R.attr.accentOneColor), Color.WHITE)

    fun buildBrandedPointMarker(context: Context): Bitmap? =
        buildPoint(context, context.resolveColorAttr(R.attr.colorPrimary), Color.WHITE)

    fun buildTruckDropMarker(context: Context): Bitmap =
        buildCircleMarker(context, ContextCompat.getDrawable(context, R.drawable.ic_tow_truck), context.resolveColorAttr(R.attr.accentOneColor))

    /**
     * A pin without an icon gets a white dot in its head.
     */
    fun buildLocationMarker(context: Context, @ColorInt color: Int): Bitmap =
        buildPin(context, null, color, 1f)

    fun buildLocationMarkerWithFlag(context: Context, flag: Drawable?, sizeMultiplier: Float): Bitmap? =
        buildPin(context, flag, context.resolveColorAttr(R.attr.accentOneColor), sizeMultiplier)

    fun buildGeofenceMarker(context: Context, @DrawableRes drawableRes: Int): Bitmap =
        getBitmapFromDrawableRes(context, drawableRes, 0)

    fun buildGasStationMarker(context: Context, drawable: Drawable?, @ColorInt pinColor: Int): Bitmap =
        buildPin(context, drawable, pinColor, 1f)

    /**
     * Kept at the drawable's intrinsic width; a null drawable gives a transparent 1x1 bitmap.
     */
    fun buildRepairShopBubbleMarker(dr: Drawable?): Bitmap =
        dr?.let { drawableToBitmap(it, it.intrinsicWidth.coerceAtLeast(1)) } ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    fun buildMechanicBubbleMarker(context: Context, drawable: Drawable?, @ColorInt color: Int): Bitmap =
        buildBubbleMarker(context, drawable, color, IconSize.THUMB)

    fun buildBubbleMarkerBranded(context: Context, drawable: Drawable): Bitmap? =
        buildBubbleMarker(context, drawable, context.resolveColorAttr(R.attr.colorPrimary))

    /**
     * A round bubble of [color] with a pointer at the bottom, holding [drawable] scaled to
     * [fillRatio] of the bubble.
     */
    fun buildBubbleMarker(
        context: Context,
        drawable: Drawable?,
        @ColorInt color: Int,
        iconSize: IconSize = IconSize.SMALL,
        fillRatio: Float = DEFAULT_FILL_RATIO
    ): Bitmap {
        // At SMALL and density 2, 96 px times 0.8 gives a larger icon side of 76 px.
        val icon = drawable?.let { drawableToBitmap(it, (px(context, iconSize.dp) * fillRatio).toInt().coerceAtLeast(1)) }
        return drawBubble(context, icon, color, iconSize, fillRatio, crop = true, offline = false)
    }

    fun buildBubbleMarker(
        context: Context,
        bitmap: Bitmap,
        @ColorInt color: Int,
        iconSize: IconSize = IconSize.SMALL,
        offline: Boolean = false
    ): Bitmap = drawBubble(context, bitmap, color, iconSize, DEFAULT_FILL_RATIO, crop = true, offline = offline)

    /**
     * As [buildBubbleMarker], but the icon keeps its corners (not clipped to a circle).
     */
    fun buildBubbleMarkerUncropped(
        context: Context,
        bitmap: Bitmap,
        @ColorInt color: Int,
        iconSize: IconSize,
        offline: Boolean,
        fillRatio: Float,
        withRim: Boolean
    ): Bitmap? = drawBubble(context, bitmap, color, iconSize, fillRatio, crop = false, offline = offline, withRim = withRim)

    /**
     * A circle of [color] with the image clipped inside; offline markers are half transparent.
     */
    fun buildCircleMarker(context: Context, bitmap: Bitmap, @ColorInt color: Int, offline: Boolean = false): Bitmap {
        val size = px(context, IconSize.SMALL.dp)
        val result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        val radius = size / 2f
        canvas.drawCircle(radius, radius, radius, paint)
        // Insetting by the rim width leaves a ring of color around the clipped image.
        val inset = px(context, RIM_DP).toFloat()
        drawClipped(canvas, bitmap, RectF(inset, inset, size - inset, size - inset), true)
        return if (offline) fade(result) else result
    }

    fun buildCircleMarker(context: Context, drawable: Drawable?, @ColorInt color: Int): Bitmap {
        val size = px(context, IconSize.SMALL.dp)
        val result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color })
        drawable?.let {
            // The icon gets 0.8 x 0.75 = 0.6 of the circle, e.g. 57 px of 96, centred and not
            // clipped.
            val icon = drawableToBitmap(it, (size * DEFAULT_FILL_RATIO * 0.75f).toInt().coerceAtLeast(1))
            canvas.drawBitmap(icon, (size - icon.width) / 2f, (size - icon.height) / 2f, null)
        }
        return result
    }

    /**
     * A [buildCircleMarker] with a small dot of the same colour on its top right.
     */
    fun buildCircleWithRightTopCircleMarker(context: Context, drawable: Drawable, @ColorInt color: Int): Bitmap {
        val circle = buildCircleMarker(context, drawable, color)
        val dot = px(context, POINT_DP) / 2f
        // The dot radius is half of POINT_DP. The bitmap grows by one radius in each direction and
        // the circle moves down by the same amount. At density 2, a 96 px circle with a 16 px dot
        // radius gives a 112x112 bitmap, with the dot centred at (96, 16).
        val result = Bitmap.createBitmap(circle.width + dot.toInt(), circle.height + dot.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(circle, 0f, dot, null)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        canvas.drawCircle(result.width - dot, dot, dot, paint)
        paint.color = color
        // The white disc comes first, then a colour disc one rim smaller, which leaves a white
        // ring.
        canvas.drawCircle(result.width - dot, dot, dot - px(context, RIM_DP), paint)
        return result
    }

    private fun drawBubble(
        context: Context,
        icon: Bitmap?,
        @ColorInt color: Int,
        iconSize: IconSize,
        fillRatio: Float,
        crop: Boolean,
        offline: Boolean,
        withRim: Boolean = true
    ): Bitmap {
        val size = px(context, iconSize.dp)
        // The pointer adds a fifth of the size below the disc, so a 96 px bubble becomes 115 px
        // high.
        val pointer = size / 5f
        val result = Bitmap.createBitmap(size, (size + pointer).toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // With a rim, the pointer and the full disc are drawn white, and the colour disc drawn
        // next is one rim smaller, leaving a white ring and a white pointer. Without a rim, all
        // three use color.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = if (withRim) Color.WHITE else color }
        val radius = size / 2f
        val path = Path().apply {
            // For size 96, the triangle's base runs from x 28.8 to 67.2 at y 76.8, inside the
            // disc. Its tip at y 114.2 stays one pixel inside the 115 px height.
            moveTo(radius - pointer, size - pointer)
            lineTo(radius, size + pointer - 1)
            lineTo(radius + pointer, size - pointer)
            close()
        }
        canvas.drawPath(path, paint)
        canvas.drawCircle(radius, radius, radius, paint)
        paint.color = color
        val rim = if (withRim) px(context, RIM_DP).toFloat() else 0f
        canvas.drawCircle(radius, radius, radius - rim, paint)
        icon?.let {
            // Half the side of the icon square: 38.4 px for a 96 px bubble at the default ratio.
            val inner = (size * fillRatio) / 2f
            drawClipped(canvas, it, RectF(radius - inner, radius - inner, radius + inner, radius + inner), crop)
        }
        return if (offline) fade(result) else result
    }

    private fun buildPin(context: Context, icon: Drawable?, @ColorInt color: Int, sizeMultiplier: Float): Bitmap {
        val size = (px(context, IconSize.SMALL.dp) * sizeMultiplier).toInt().coerceAtLeast(1)
        val result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        // For size 96, the head has radius 32 and is centred at (48, 32), touching the top. The
        // triangle's base lies at y 51.2 and spans 25.6 px to each side, and its tip is at the
        // bottom centre (48, 96).
        val radius = size / 3f
        val cx = size / 2f
        canvas.drawPath(Path().apply {
            moveTo(cx - radius * 0.8f, radius * 1.6f)
            lineTo(cx, size.toFloat())
            lineTo(cx + radius * 0.8f, radius * 1.6f)
            close()
        }, paint)
        canvas.drawCircle(cx, radius, radius, paint)
        if (icon != null) {
            // The icon's larger side is 1.2 radii, centred on the head.
            val bmp = drawableToBitmap(icon, (radius * 1.2f).toInt().coerceAtLeast(1))
            canvas.drawBitmap(bmp, cx - bmp.width / 2f, radius - bmp.height / 2f, null)
        } else {
            paint.color = Color.WHITE
            canvas.drawCircle(cx, radius, radius / 3f, paint)
        }
        return result
    }

    private fun buildPoint(context: Context, @ColorInt fill: Int, @ColorInt rim: Int): Bitmap {
        val size = px(context, POINT_DP)
        val result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = rim }
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        paint.color = fill
        // At density 2, the point is 32 px wide and its fill disc has radius 16 - 4 = 12 px,
        // leaving a 4 px rim.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - px(context, RIM_DP), paint)
        return result
    }

    private fun drawClipped(canvas: Canvas, bitmap: Bitmap, dst: RectF, circle: Boolean) {
        // save and restore limit the clip to this one bitmap. A null source rectangle stretches
        // the whole bitmap into dst, and FILTER_BITMAP smooths the scaling.
        canvas.save()
        if (circle) canvas.clipPath(Path().apply { addOval(dst, Path.Direction.CW) })
        canvas.drawBitmap(bitmap, null, dst, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
        canvas.restore()
    }

    private fun fade(bitmap: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        // Draws a copy at alpha 128 and leaves the input bitmap as it was.
        Canvas(result).drawBitmap(bitmap, 0f, 0f, Paint().apply { alpha = OFFLINE_ALPHA })
        return result
    }

    /**
     * The drawable drawn into a bitmap whose larger side is [maxSide] pixels.
     */
    private fun drawableToBitmap(drawable: Drawable, maxSide: Int): Bitmap {
        // A drawable with no intrinsic size is treated as a square. A 200x100 drawable with
        // maxSide 76 scales by 0.38 to 76x38.
        val w = drawable.intrinsicWidth.takeIf { it > 0 } ?: maxSide
        val h = drawable.intrinsicHeight.takeIf { it > 0 } ?: maxSide
        val scale = maxSide.toFloat() / maxOf(w, h)
        return drawable.toBitmap((w * scale).toInt().coerceAtLeast(1), (h * scale).toInt().coerceAtLeast(1))
    }

    /**
     * Truncates and never returns less than 1, so 48 dp at density 2.625 gives 126 px.
     */
    private fun px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
}
