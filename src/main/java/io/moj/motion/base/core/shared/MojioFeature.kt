package io.moj.motion.base.core.shared

import android.graphics.Bitmap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import io.moj.mobile.module.utility.android.image.toBitmapDescriptor
import io.moj.motion.base.extention.GoogleMapCache

/**
 * One point drawn on a map: its marker image comes from [GoogleMapCache.imageCache] under
 * [imageId] (or [selectedImageId] while selected), so images can arrive after the marker.
 * [timeStamp] identifies the point; for vehicles it is the asset id.
 */
class MojioFeature(
    val timeStamp: String,
    val location: LatLng,
    val imageId: String,
    val anchorPos: AnchorPos = AnchorPos.CENTER,
    val selectedImageId: String? = null,
    val infoWindowAnchorPos: AnchorPos? = null,
    val bitmap: Bitmap? = null,
    val rotation: Float = 0f,
    val infoWindowText: String? = null,
    val needToAddBitmap: Boolean = false,
    val infractionTag: InfractionTag? = null,
    isSelected: Boolean = false,
    val tag: Any? = null,
    val description: String? = null,
    val zIndexOverride: ZPosition? = null
) {
    var googleMapMarker: Marker? = null

    val assetId: String get() = timeStamp
    val latLng: LatLng get() = location
    val infoText: String? get() = infoWindowText ?: description

    /**
     * Changing the selection swaps the marker's image.
     */
    var selected: Boolean = isSelected
        set(value) {
            field = value
            updateMapMarker()
        }

    /**
     * Applies the cached image for the current state to the marker, if both exist.
     */
    fun updateMapMarker() {
        val marker = googleMapMarker ?: return
        val image = (if (selected) selectedImageId?.let { GoogleMapCache.imageCache[it] } else null)
            ?: GoogleMapCache.imageCache[imageId] ?: return
        marker.setIcon(image.toBitmapDescriptor())
        marker.setAnchor(anchorPos.x, anchorPos.y)
        infoWindowAnchorPos?.let { marker.setInfoWindowAnchor(it.x, 0f) }
        marker.rotation = rotation
        zIndexOverride?.let { marker.zIndex = it.z }
        marker.tag = tag ?: infractionTag
    }
}

/**
 * A plain point feature, keyed by its coordinates.
 */
fun LatLng.toMojioFeature(anchor: AnchorPos = AnchorPos.CENTER): MojioFeature =
    MojioFeature("$latitude,$longitude", this, "$latitude,$longitude", anchor)
