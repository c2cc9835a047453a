package io.moj.motion.base.extention

import android.graphics.Bitmap
import com.google.android.gms.maps.model.Polyline
import io.moj.motion.base.core.shared.MojioFeature

/**
 * What the map extensions have drawn, by source name, and the marker images by id.
 */
object GoogleMapCache {
    val imageCache: MutableMap<String, Bitmap> = HashMap()
    val featureCache: MutableMap<String, ArrayList<MojioFeature>> = HashMap()
    val polylineCache: MutableMap<String, Polyline> = HashMap()
}
