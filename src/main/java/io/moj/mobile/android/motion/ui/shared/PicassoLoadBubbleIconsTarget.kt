/*
 * Turns a loaded asset image into circle-clipped bubble marker bitmaps keyed by AssetStatus, as a
 * PicassoLoadTarget named "Bubble". The size name and forceUpdate are passed on to the parent
 * target.
 */
package io.moj.mobile.android.motion.ui.shared

import android.content.Context
import android.graphics.Bitmap

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.BitmapUtils
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.motion.base.core.model.Asset

import kotlinx.coroutines.runBlocking

class PicassoLoadBubbleIconsTarget<T : PicassoLoadTarget.Callback>(
    parent: T,
    private val asset: Asset,
    val iconSize: MapMarkerUtils.IconSize = MapMarkerUtils.IconSize.SMALL,
    private val forceUpdate: Boolean = false
) :
    PicassoLoadTarget<T>(parent, asset, forceUpdate) {

    override val type get() = "Bubble"

    override fun getSize(): String {
        return iconSize.name
    }

    override fun buildBitmapMap(context: Context, imageBitmap: Bitmap, markerColor: Int): HashMap<AssetStatus, Bitmap> {
        // Clipping also reads the vehicle_image_enabled flag from resources.
        val bubbleBitmap = BitmapUtils.getBitmapClippedCircle(context.resources.getBoolean(R.bool.vehicle_image_enabled), imageBitmap)

        val res = HashMap<AssetStatus, Bitmap>()
        // runBlocking holds the calling thread until buildBitmapMapBlock has filled res, so the
        // map is complete when returned.
        runBlocking {
            buildBitmapMapBlock(res, context, bubbleBitmap, markerColor, this@PicassoLoadBubbleIconsTarget)
        }
        return res
    }
}
