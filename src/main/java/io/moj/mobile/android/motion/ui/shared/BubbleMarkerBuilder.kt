package io.moj.mobile.android.motion.ui.shared

import android.content.Context
import android.graphics.Bitmap
import io.moj.mobile.android.motion.util.MapMarkerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Fills [res] with the bubble markers of one vehicle image, one per status (online, offline,
 * driving), in the target's icon size; the three are drawn in parallel.
 */
suspend fun buildBitmapMapBlock(
    res: HashMap<AssetStatus, Bitmap>,
    context: Context,
    bubbleBitmap: Bitmap,
    markerColor: Int,
    target: PicassoLoadBubbleIconsTarget<*>
) = coroutineScope {
    listOf(AssetStatus.ONLINE, AssetStatus.OFFLINE, AssetStatus.DRIVING).map { status ->
        async(Dispatchers.Default) {
            status to MapMarkerUtils.buildBubbleMarker(
                context, bubbleBitmap, markerColor, target.iconSize, offline = status == AssetStatus.OFFLINE
            )
        }
    }.forEach {
        val (status, bitmap) = it.await()
        res[status] = bitmap
    }
}
