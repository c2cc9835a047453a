/*
 * Shows a completed trip's route for a timeline map item on a small Google map that ignores touch.
 * onCreateViewHolder inflates the data-bound layout, and each holder starts its MapView and asks
 * for the map asynchronously. onBindViewHolder puts the TimelineItem in the MapView's tag and
 * calls setMapLocation. The map may not be ready yet, so onMapReady calls setMapLocation again,
 * and whichever call comes last draws the route. Drawing decodes the item's encoded polyline,
 * places start and end markers, adds the route line and fits the camera.
 */
package io.moj.motion.timeline.view.adapterdelegate

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.PolyUtil

import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.base.core.shared.AnchorPos
import io.moj.motion.base.core.shared.MojioFeature
import io.moj.motion.base.extention.setFeature
import io.moj.motion.base.extention.setSourcePolyline
import io.moj.motion.base.map.MapMarkerUtils
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.ItemBizMapModeBinding
import io.moj.motion.timeline.di.TIMELINE_QUALIFIER
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel

import org.koin.android.ext.android.getKoin

class BizExpensingTripCompletedMapAdapter(
    context: Context,
    private val itemStateChangeListener: OnItemStateChangedListener
) : AdapterDelegate(context) {

    /**
     * Resolved from the Koin scope with id "filter" under TIMELINE_QUALIFIER on first access, then
     * reused by this adapter for every bind.
     */
    val viewModel: TimelineHomeViewModel by lazy {
        (context.applicationContext as Application).getKoin()
            .getOrCreateScope("filter", TIMELINE_QUALIFIER)
            .get<TimelineHomeViewModel>()
    }

    /**
     * Only map-model items are claimed; the layout resource id doubles as the view type.
     */
    override fun isForViewType(item: ItemModel, position: Int): Boolean = item is TimelineListItemModel.TimelineItemMapModel

    override fun getViewType(): Int = R.layout.item_biz_map_mode

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding: ItemBizMapModeBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            getViewType(),
            parent,
            false
        )
        return TripCompletedMapViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ItemModel, position: Int) {
        val holder = viewHolder as TripCompletedMapViewHolder
        val customItem = item as TimelineListItemModel.TimelineItemMapModel
        val timelineItem = customItem.timelineItem
        holder.binding.item = item
        holder.binding.itemStateListener = itemStateChangeListener
        holder.binding.itemPosition = position
        // The tag is how setMapLocation finds the item, whether it runs now or later from
        // onMapReady. A recycled holder gets the new item's tag here before it redraws.
        holder.binding.mapView.tag = timelineItem
        holder.setMapLocation()
        holder.binding.viewModel = viewModel
    }

    class TripCompletedMapViewHolder(val binding: ItemBizMapModeBinding) : RecyclerView.ViewHolder(binding.root), OnMapReadyCallback {
        private var map: GoogleMap? = null
        private var vehicleBitmap: Bitmap? = null

        init {
            with(binding.mapView) {
                // MapView needs onCreate before getMapAsync; passing null restores no saved state.
                onCreate(null)
                getMapAsync(this@TripCompletedMapViewHolder)
                isClickable = false
            }
        }

        /**
         * This callback is triggered when the map is ready to be used.
         */
        override fun onMapReady(googleMap: GoogleMap) {
            MapsInitializer.initialize(itemView.context.applicationContext)

            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
            with(googleMap.uiSettings) {
                setAllGesturesEnabled(false)
                isZoomControlsEnabled = false
                isMapToolbarEnabled = false
            }
            // The map is stored before setMapLocation runs, because that method returns early
            // while map is null.
            map = googleMap
            setMapLocation()
        }

        /**
         * Set the location pin on the map.
         */
        fun setMapLocation() {
            val googleMap = map ?: return
            // Clearing removes the previous item's markers and route when the holder is recycled,
            // and also clears a map whose item has no usable polyline.
            googleMap.clear()
            binding.mapView.tag?.let {
                val timelineItem = it as TimelineItem
                // A missing polyline, or one that decodes to no points, ends drawing here. The
                // non-empty check keeps first() and last() below from throwing. With a single
                // point, the start and end markers share a coordinate.
                val polyline = timelineItem.result?.polyline?.takeIf { p -> PolyUtil.decode(p).isNotEmpty() } ?: return
                googleMap.setFeature(
                    MojioFeature(
                        VEHICLE_ROUTE_ORIGIN_IMAGE,
                        PolyUtil.decode(polyline).first(),
                        VEHICLE_ROUTE_ORIGIN_IMAGE,
                        AnchorPos.CENTER
                    ),
                    MapMarkerUtils.buildBrandedPointMarker(binding.mapView.context)!!
                )

                // The end-marker bitmap is rebuilt on every draw, tinted with the colour resolved
                // from the lastTripCardPinTint theme attribute.
                vehicleBitmap = MapMarkerUtils.buildLocationMarker(
                    binding.mapView.context,
                    itemView.context.resolveColorAttr(R.attr.lastTripCardPinTint)
                )

                googleMap.setFeature(
                    MojioFeature(
                        VEHICLE_ROUTE_END_IMAGE,
                        PolyUtil.decode(polyline).last(),
                        VEHICLE_ROUTE_END_IMAGE
                    ),
                    vehicleBitmap!!
                )

                googleMap.setSourcePolyline(
                    VEHICLE_TIMELINE_ROUTE_SOURCE, polyline,
                    binding.mapView.context,
                    false
                )
                updateCamera(polyline)
            }
        }

        /**
         * With two or more points, the camera fits their bounds with MAP_CAMERA_BOUNDS_PADDING
         * pixels of padding and then zooms out one level for extra margin. A single point is
         * centred at cameraZoom, which defaults to 18. Zero points only moves nothing, although
         * setMapLocation never passes an empty route.
         */
        private fun updateCamera(tripPolyline: String, cameraZoom: Float = 18f) {
            val points =
                PolyUtil.decode(tripPolyline)
            if (points.size > 1) {
                var builder = LatLngBounds.Builder()
                for (point in points) {
                    builder = builder.include(point)
                }
                map?.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        builder.build(),
                        MAP_CAMERA_BOUNDS_PADDING
                    )
                )
                map?.moveCamera(CameraUpdateFactory.zoomOut())
            } else if (points.isNotEmpty()) {
                map?.moveCamera(CameraUpdateFactory.newLatLngZoom(points.first(), cameraZoom))
            }
            // Invalidating asks the MapView to redraw after the camera moves.
            binding.mapView.invalidate()
        }
    }

    companion object {
        const val VEHICLE_ROUTE_ORIGIN_SOURCE = "VEHICLE_ROUTE_ORIGIN_SOURCE"
        const val VEHICLE_ROUTE_ORIGIN_IMAGE = "VEHICLE_ROUTE_ORIGIN_IMAGE"
        const val VEHICLE_ROUTE_END_SOURCE = "VEHICLE_ROUTE_END_SOURCE"
        const val VEHICLE_ROUTE_END_IMAGE = "VEHICLE_ROUTE_END_IMAGE"
        const val VEHICLE_TIMELINE_ROUTE_SOURCE = "VEHICLE_TIMELINE_ROUTE_SOURCE"
        /**
         * Padding in pixels around the route bounds, used by newLatLngBounds in updateCamera.
         */
        private const val MAP_CAMERA_BOUNDS_PADDING = 35
    }
}
