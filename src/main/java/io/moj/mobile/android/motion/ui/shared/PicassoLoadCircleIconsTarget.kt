/*
 * Builds circular map markers from an asset image as a PicassoLoadTarget named "Circle". It scales
 * the image to a 60dp width, clips it to a circle and makes one online and one offline marker.
 * iconSize is only reported through getSize; the drawn width stays fixed.
 */
package io.moj.mobile.android.motion.ui.shared

import android.content.Context
import android.graphics.Bitmap

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.module.utility.android.image.BitmapUtils
import io.moj.motion.base.core.model.Asset

class PicassoLoadCircleIconsTarget<T : PicassoLoadTarget.Callback>(
    parent: T,
    asset: Asset,
    private val iconSize: MapMarkerUtils.IconSize = MapMarkerUtils.IconSize.SMALL
) :
    PicassoLoadTarget<T>(parent, asset) {

    override val type get() = "Circle"

    override fun getSize(): String {
        return iconSize.name
    }

    override fun buildBitmapMap(context: Context, imageBitmap: Bitmap, markerColor: Int): HashMap<AssetStatus, Bitmap> {
        // Converts 60dp to pixels; at density 2.0 this gives 120.
        val markerWidth = (60 * context.resources.displayMetrics.density).toInt()
        val profileBitmap = BitmapUtils.resize(imageBitmap, markerWidth)
        // Uses the motion util BitmapUtils for clipping, while resizing above uses the imported
        // utility BitmapUtils.
        val circledVehicleBitmap = io.moj.mobile.android.motion.util.BitmapUtils.getBitmapClippedCircle(context.resources.getBoolean(R.bool.vehicle_image_enabled), profileBitmap)

        val res = HashMap<AssetStatus, Bitmap>()
        res[AssetStatus.ONLINE] = MapMarkerUtils.buildCircleMarker(
            context,
            circledVehicleBitmap,
            markerColor
        )
        // Only ONLINE and OFFLINE get entries; both use the same clipped image, differing only in
        // the offline flag.
        res[AssetStatus.OFFLINE] = MapMarkerUtils.buildCircleMarker(
            context,
            circledVehicleBitmap,
            markerColor,
            offline = true
        )

        return res
    }
}
