/*
 * Draws and tracks markers and route polylines per named source in GoogleMapCache: bitmaps by
 * image id, features per source, one polyline per source. Features and images may arrive in either
 * order: setSourceFeatures applies an already cached image at once, and addBitmap later updates
 * every cached feature waiting on that id. Selection and removal only see features registered
 * through setSourceFeatures. No map reference is used in the cache keys, so every map using a
 * source name shares its entries.
 */
package io.moj.motion.base.extention

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.PolyUtil
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.image.toBitmapDescriptor
import io.moj.motion.base.R
import io.moj.motion.base.core.shared.MojioFeature
import io.moj.motion.base.core.shared.ZPosition

/**
 * A null bitmap is ignored; otherwise it replaces any earlier bitmap for id, and each cached
 * feature in any source whose imageId matches redraws its marker.
 */
fun GoogleMap.addBitmap(id: String, bitmap: Bitmap?) {
    if (bitmap == null) return
    GoogleMapCache.imageCache[id] = bitmap
    // Update reference of marker
    with(GoogleMapCache.featureCache) {
        forEach {
            it.value.forEach { googleMapFeature ->
                if (googleMapFeature.imageId == id) {
                    googleMapFeature.updateMapMarker()
                }
            }
        }
    }
}

/**
 * Unknown source names are skipped; only features in the named sources are cleared.
 */
fun GoogleMap.deselectAllMarkers(vararg sourceNames: String) {
    sourceNames.forEach { sourceName ->
        GoogleMapCache.featureCache[sourceName]?.forEach { mojioFeature ->
            if (mojioFeature.selected) {
                mojioFeature.selected = false
            }
        }
    }
}

/**
 * Finds the feature owning marker in the named sources; if several match, the last one scanned
 * wins. The feature whose assetId equals assetIdToDeselect is deselected only when a match exists.
 * For example, tapping a source marker while asset 7 is passed selects the tapped feature,
 * deselects asset 7's feature and returns the tapped one; a null or unknown marker changes nothing
 * and returns null.
 */
fun GoogleMap.onMarkerSelected(
    marker: Marker?,
    assetIdToDeselect: String?,
    vararg sourceNames: String
): MojioFeature? {
    var selectedMarker: MojioFeature? = null
    var deselectDirectMarker: MojioFeature? = null
    marker?.let {
        sourceNames.forEach { sourceName ->
            GoogleMapCache.featureCache[sourceName]?.forEach {
                // The else keeps the tapped feature from being deselected even if its assetId
                // equals assetIdToDeselect.
                if (it.googleMapMarker == marker) {
                    selectedMarker = it
                } else if (it.assetId == assetIdToDeselect) {
                    deselectDirectMarker = it
                }
            }
        }
        if (selectedMarker != null) {
            selectedMarker!!.selected = true
            deselectDirectMarker?.selected = false
        }
    }
    return selectedMarker
}

fun GoogleMap.setSourcePolyline(
    sourceName: String,
    polyline: String? = null,
    context: Context? = null,
    removePrevious: Boolean = true
) {
    // With removePrevious false the old line stays on the map, and once a new polyline replaces
    // its cache entry it is no longer tracked here.
    if (removePrevious) {
        val previousTripPolyline = GoogleMapCache.polylineCache[sourceName]
        previousTripPolyline?.remove()
    }
    // Without a context the color falls back to 0, which is fully transparent, and the width falls
    // back to 4.
    polyline?.let {
        GoogleMapCache.polylineCache[sourceName] = addPolyline(
            PolylineOptions()
                .addAll(PolyUtil.decode(polyline))
                .color(context?.resolveColorAttr(R.attr.accentThreeColor) ?: 0)
                .zIndex(ZPosition.ROUTE.z)
                .width(
                    context?.resources
                        ?.getInteger(R.integer.trip_route_polyline_width)
                        ?.toFloat() ?: 4f
                )
                .startCap(RoundCap())
                .endCap(RoundCap())
                .jointType(JointType.ROUND)
        )
    }
}

/**
 * Shares polylineCache with setSourcePolyline, so one sourceName holds either a route or a
 * speeding line; a non-null polyline needs a non-null context, and the line sits at the EVENTS z
 * level.
 */
fun GoogleMap.setSpeedingPolyline(
    sourceName: String,
    polyline: String? = null,
    context: Context? = null,
    removePrevious: Boolean = true
) {
    if (removePrevious) {
        val previousTripPolyline = GoogleMapCache.polylineCache[sourceName]
        previousTripPolyline?.remove()
    }
    polyline?.let {
        GoogleMapCache.polylineCache[sourceName] = addPolyline(
            PolylineOptions()
                .addAll(PolyUtil.decode(polyline))
                .color(ContextCompat.getColor(context!!, R.color.red))
                .zIndex(ZPosition.EVENTS.z)
                .width(
                    context.resources
                        ?.getInteger(R.integer.trip_route_polyline_width)
                        ?.toFloat() ?: 4f
                )
                .startCap(RoundCap())
                .endCap(RoundCap())
                .jointType(JointType.ROUND)
        )
    }
}

fun GoogleMap.setSourceFeatures(
    sourceName: String,
    features: List<MojioFeature> = arrayListOf()
) {
    // Existing markers for the source are removed from the map and the same list is cleared below,
    // so an empty features list just clears the source.
    GoogleMapCache.featureCache[sourceName]?.let {
        it.forEach { feature ->
            feature.googleMapMarker?.remove()
        }
    } ?: run {
        GoogleMapCache.featureCache[sourceName] = arrayListOf()
    }
    GoogleMapCache.featureCache[sourceName]?.clear()
    // Each marker starts with the cached DEFAULT_POINT_IMAGE bitmap before its own image is
    // applied.
    features.forEach { feature ->
        feature.googleMapMarker =
            addMarker(
                MarkerOptions()
                    .position(feature.latLng)
                    .icon(
                        GoogleMapCache.imageCache["DEFAULT_POINT_IMAGE"]
                            ?.toBitmapDescriptor()
                    )
                    .title(feature.infoText)
            )
        // If image was already downloaded update it immediately
        if (GoogleMapCache.imageCache[feature.imageId] != null) {
            feature.updateMapMarker()
        }
        GoogleMapCache.featureCache[sourceName]?.add(feature)
    }
}

fun GoogleMap.setSourceFeature(
    sourceName: String,
    feature: MojioFeature
) {
    setSourceFeatures(sourceName, listOf(feature))
}

fun GoogleMap.setFeatures(
    features: List<MojioFeature> = arrayListOf(),
    bitmap: Bitmap
) {
    // Markers get the given bitmap, anchor and rotation but aren't added to featureCache, so the
    // selection and removal helpers never see them.
    features.forEach { feature ->
        addMarker(
            MarkerOptions()
                .position(feature.latLng)
                .icon(bitmap.toBitmapDescriptor())
                .anchor(feature.anchorPos.x, feature.anchorPos.y)
                .rotation(feature.rotation)
                .title(feature.infoText)
        )
    }
}

fun GoogleMap.setFeature(
    feature: MojioFeature,
    bitmap: Bitmap
) {
    setFeatures(listOf(feature), bitmap)
}

fun GoogleMap.removeFeature(sourceName: String, feature: MojioFeature) {
    GoogleMapCache.featureCache[sourceName]?.let {
        // The marker is removed only if the feature was in the source's list, matched by equality.
        if (it.remove(feature)) {
            feature.googleMapMarker?.remove()
        }
    }
}

fun GoogleMap.removeFeatures(sourceName: String, features: List<MojioFeature>) {
    // Features not in the source are skipped, and a missing source does nothing.
    features.forEach { feature ->
        GoogleMapCache.featureCache[sourceName]?.let {
            if (it.remove(feature)) {
                feature.googleMapMarker?.remove()
            }
        }
    }
}
