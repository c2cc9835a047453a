/*
 * Renders a completed-trip timeline row as a static map preview with a nested list of trip
 * activities. The delegate claims TimelineItemMapModel rows, inflates a data-binding layout and
 * binds the item, state listener, position and shared view model into it. The row's TimelineItem
 * is stored in the MapView tag because the map arrives asynchronously. setMapLocation therefore
 * runs both on bind and in onMapReady, and whichever comes second draws the origin and end
 * markers, the route polyline and the camera. Clicks from the nested event list are forwarded to
 * the caller, except for emergency incidents.
 */
package io.moj.motion.timeline.view.adapterdelegate

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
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
import io.moj.motion.data.cache.timeline.TimelineType
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.ItemNoBizMapModeBinding
import io.moj.motion.timeline.di.TIMELINE_QUALIFIER
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.TimelineItemEventModel
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.TimelineItemMapModel
import io.moj.motion.timeline.view.fragment.EventListClickListener
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel
import org.koin.android.ext.android.getKoin

class TripCompletedMapAdapter(
    context: Context,
    private val itemStateChangeListener: OnItemStateChangedListener,
    private val onItemClickListener: (TimelineItem) -> Unit
) : AdapterDelegate(context) {
    /**
     * Resolved from the Koin scope "filter" under TIMELINE_QUALIFIER on first access, which is the
     * first bind. getOrCreateScope reuses that scope if it already exists, so this delegate shares
     * its view model with other users of the same scope id.
     */
    val viewModel: TimelineHomeViewModel by lazy {
        (context.applicationContext as Application).getKoin().getOrCreateScope(
            "filter",
            TIMELINE_QUALIFIER
        ).get(TimelineHomeViewModel::class)
    }

    /**
     * Only map rows match; the tag, event and driver-score siblings of TimelineItemMapModel are
     * left to other delegates.
     */
    override fun isForViewType(item: ItemModel, position: Int): Boolean {
        return item is TimelineItemMapModel
    }

    /**
     * The layout resource id doubles as the view type, and onCreateViewHolder inflates this same
     * id.
     */
    override fun getViewType(): Int {
        return R.layout.item_no_biz_map_mode
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding: ItemNoBizMapModeBinding? = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            getViewType(),
            parent,
            false
        )

        return TripCompletedMapViewHolder(binding!!, onItemClickListener)
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        item: ItemModel,
        position: Int
    ) {
        // This cast relies on isForViewType having routed only map models here; any other
        // ItemModel throws ClassCastException.
        item as TimelineItemMapModel
        val timelineItem = item.timelineItem

        with(viewHolder as TripCompletedMapViewHolder) {
            binding.item = item
            binding.itemStateListener = itemStateChangeListener
            binding.itemPosition = position
            // The tag must be set before setMapLocation, and it overwrites the previous item when
            // the holder is recycled. If the map is not ready yet, the call below does nothing and
            // onMapReady later reads this tag.
            binding.mapLayout.mapView.tag = item.timelineItem
            setMapLocation()
            binding.viewModel = viewModel
            // The activity list may be null; the nested adapter receives it as is.
            eventListAdapter.setTimeline(timelineItem.result?.tripActivities)
        }
    }

    class TripCompletedMapViewHolder(
        val binding: ItemNoBizMapModeBinding,
        private val onItemClickListener: (TimelineItem) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root), OnMapReadyCallback, EventListClickListener {
        private var map: GoogleMap? = null
        private var vehicleBitmap: Bitmap? = null
        /**
         * The holder passes itself as the click listener, so taps in the nested list arrive at
         * OnItemClick below.
         */
        val eventListAdapter = TimelineEventAdapter(this)

        init {
            binding.rvList.layoutManager = LinearLayoutManager(itemView.context)
            binding.rvList.adapter = eventListAdapter

            with(binding.mapLayout.mapView) {
                // The MapView needs onCreate before getMapAsync. It is called once per holder with
                // no saved state, and clicks are disabled so the preview stays passive.
                onCreate(null)
                getMapAsync(this@TripCompletedMapViewHolder)
                isClickable = false
            }

            // Each tap on the header flips the event container between shown and hidden.
            binding.containerEvents.setOnClickListener {
                if (binding.eventContainer.isVisible) {
                    binding.eventContainer.isVisible = false
                } else {
                    binding.eventContainer.isVisible = true
                }
            }
        }

        /**
         * All gestures, zoom controls and the toolbar are turned off, so the camera only moves
         * from code.
         */
        override fun onMapReady(googleMap: GoogleMap) {
            MapsInitializer.initialize(itemView.context.applicationContext)
            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
            with(googleMap.uiSettings) {
                setAllGesturesEnabled(false)
                isZoomControlsEnabled = false
                isMapToolbarEnabled = false
            }

            map = googleMap

            // Bind may already have set the tag before the map existed, so the route is drawn here
            // too.
            setMapLocation()
        }

        fun setMapLocation() {
            map?.let {
                // Clearing first removes the previous item's markers and polyline when a recycled
                // holder is rebound.
                it.clear()

                // With no tag, or a polyline that is null or decodes to no points, the map stays
                // cleared. In that case the camera is not moved and the overlay is not hidden.
                val timelineItem = binding.mapLayout.mapView.tag as TimelineItem? ?: return
                val route = timelineItem.result?.polyline
                    ?.takeIf { polyline -> PolyUtil.decode(polyline).isNotEmpty() } ?: return

                // The origin marker sits centred on the first decoded point and uses its constant
                // as both timestamp and image id.
                it.setFeature(
                    MojioFeature(
                        timeStamp = VEHICLE_ROUTE_ORIGIN_IMAGE,
                        imageId = VEHICLE_ROUTE_ORIGIN_IMAGE,
                        location = PolyUtil.decode(route).first(),
                        anchorPos = AnchorPos.CENTER
                    ),
                    MapMarkerUtils.buildBrandedPointMarker(
                        binding.mapLayout.mapView.context
                    )!!
                )
                // The end marker goes on the last decoded point. For a one-point route, it shares
                // the origin's location.
                it.setFeature(
                    MojioFeature(
                        timeStamp = VEHICLE_ROUTE_END_IMAGE,
                        imageId = VEHICLE_ROUTE_END_IMAGE,
                        location = PolyUtil.decode(route).last()
                    ),
                    MapMarkerUtils.buildLocationMarker(
                        binding.mapLayout.mapView.context,
                        itemView.context.resolveColorAttr(R.attr.lastTripCardPinTint)
                    ).also { bitmap ->
                        vehicleBitmap = bitmap
                    }!!
                )
                map?.setSourcePolyline(
                    VEHICLE_TIMELINE_ROUTE_SOURCE,
                    route,
                    binding.mapLayout.mapView.context,
                    false
                )
                updateCamera(route)
            }
        }

        /**
         * With two or more points, the camera fits their bounds with 35 px padding. With exactly
         * one point, it centres there at zoom 18 by default. An empty list leaves the camera
         * unchanged.
         */
        private fun updateCamera(tripPolyline: String, cameraZoom: Float = 18f) {
            val decodedPolyPoints = PolyUtil.decode(tripPolyline)
            if (decodedPolyPoints.size > 1) {
                val builder: LatLngBounds.Builder = LatLngBounds.Builder()
                for (point in decodedPolyPoints) {
                    builder.include(point)
                }

                val googleCameraUpdate = CameraUpdateFactory.newLatLngBounds(
                    builder.build(),
                    MAP_CAMERA_BOUNDS_PADDING
                )
                map?.moveCamera(googleCameraUpdate)
            } else if (decodedPolyPoints.isNotEmpty()) {
                map?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        decodedPolyPoints.first(),
                        cameraZoom
                    )
                )
            }

            // The overlay is hidden only after the camera has been positioned.
            binding.mapLayout.mapView.invalidate()
            binding.mapLayout.clOverlay.visibility = View.GONE
        }

        /**
         * The cast assumes the nested adapter only reports TimelineItemEventModel rows. Emergency
         * incidents are swallowed, and every other type goes to onItemClickListener.
         */
        override fun OnItemClick(item: ItemModel) {
            item as TimelineItemEventModel
            val timelineItem = item.timelineItem
            if (timelineItem.type == TimelineType.EMERGENCY_INCIDENT)
                return
            else
                onItemClickListener.invoke(timelineItem)
        }
    }

    companion object {
        const val VEHICLE_ROUTE_ORIGIN_SOURCE = "VEHICLE_ROUTE_ORIGIN_SOURCE"
        const val VEHICLE_ROUTE_ORIGIN_IMAGE = "VEHICLE_ROUTE_ORIGIN_IMAGE"
        const val VEHICLE_ROUTE_END_IMAGE = "VEHICLE_ROUTE_END_IMAGE"
        const val VEHICLE_ROUTE_END_SOURCE = "VEHICLE_ROUTE_END_SOURCE"
        const val VEHICLE_TIMELINE_ROUTE_SOURCE = "VEHICLE_TIMELINE_ROUTE_SOURCE"

        /**
         * Padding in pixels kept between the route bounds and the map edges.
         */
        private const val MAP_CAMERA_BOUNDS_PADDING = 35
    }
}
