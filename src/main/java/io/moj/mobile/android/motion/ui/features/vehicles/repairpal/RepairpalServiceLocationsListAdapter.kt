/*
 * Shows repair shops as a list of cards, each with a name, an address, a star rating, an optional
 * distance from an origin, and a small map marking the shop. loadList swaps in the data and the
 * origin and redraws every row. onBindViewHolder hands each ServiceDescription to its ViewHolder,
 * which keeps it and the listener for clicks. Each card's map loads asynchronously, so bind stores
 * the shop in the MapView tag and calls setMapLocation, which does nothing until the map is ready.
 * onMapReady then calls setMapLocation again to draw the bound shop.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.repairpal

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.LocationUtils
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.motion.base.core.shared.toMojioFeature
import io.moj.motion.base.extention.setFeature
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.data.model.repairpal.ServiceDescription
import io.moj.motion.data.model.repairpal.toLatLng
import org.koin.android.ext.android.getDefaultScope

class RepairpalServiceLocationsListAdapter(context: Context, private val listener: OnItemSelectedListener) : RecyclerView.Adapter<RepairpalServiceLocationsListAdapter.ViewHolder>() {

    private var list: List<ServiceDescription> = arrayListOf()
    private val mechanicPointMarker: Bitmap?
    private var origin: LatLng? = null

    init {
        // The marker is built once per adapter rather than once per row, since every card uses the
        // same mechanic icon and colour.
        mechanicPointMarker = MapMarkerUtils.buildBubbleMarker(context, context.getDrawable(R.drawable.ic_mechanic),
                context.resolveColorAttr(R.attr.statusTwoColor), MapMarkerUtils.IconSize.THUMB, 0.6f)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_service_description, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(listener, list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * With a null origin the rows show no distance, and notifyDataSetChanged rebinds every visible
     * row because the whole list is replaced.
     */
    fun loadList(list: List<ServiceDescription>, origin: LatLng?) {
        this.origin = origin
        this.list = list
        notifyDataSetChanged()
    }

    interface OnItemSelectedListener {
        fun onItemSelected(serviceDescription: ServiceDescription)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, OnMapReadyCallback {

        private val context: Context = itemView.context

        private val name: TextView = itemView.findViewById(R.id.txt_title)
        private val star: Array<ImageView?> = arrayOf(itemView.findViewById(R.id.img_star1),
                itemView.findViewById(R.id.img_star2), itemView.findViewById(R.id.img_star3),
                itemView.findViewById(R.id.img_star4), itemView.findViewById(R.id.img_star5))
        private val votes: TextView = itemView.findViewById(R.id.txt_vote_amount)
        private val address: TextView = itemView.findViewById(R.id.txt_address)
        private val distanceView: TextView = itemView.findViewById(R.id.txt_distance)
        private val mapView: MapView = itemView.findViewById(R.id.map_container_service_location_list)
        private var map: GoogleMap? = null

        private var clickListener: OnItemSelectedListener? = null
        private var serviceDescription: ServiceDescription? = null

        init {
            // MapView needs its onCreate before getMapAsync, and null is passed because a row has
            // no saved map state to restore.
            mapView.onCreate(null)
            mapView.getMapAsync(this)

            mapView.setClickable(false)
        }

        /**
         * The map is stored only here, after it has been configured, so setMapLocation cannot draw
         * on an unstyled map.
         */
        override fun onMapReady(googleMap: GoogleMap) {
            MapsInitializer.initialize(itemView.context.applicationContext)
            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL

            googleMap.uiSettings.also {
                it.setAllGesturesEnabled(false)
                it.isZoomControlsEnabled = false
                it.isMapToolbarEnabled = false
            }
            map = googleMap
            map?.setMapStyle(MapStyleOptions.loadRawResourceStyle(itemView.context, R.raw.google_map_style))
            setMapLocation()
        }

        private fun setMapLocation() {
            if (map == null) return

            // Clearing first removes the marker left from the shop this recycled row showed
            // before.
            map?.clear()

            // The shop is read from the tag written in bind, which must therefore be set before
            // this runs.
            val data = mapView.getTag() as ServiceDescription
            val location = data.location

            // A shop without a location leaves the map cleared with no marker and the camera where
            // it was.
            location?.run {
                map?.run {
                    setFeature(toLatLng().toMojioFeature(), mechanicPointMarker!!)
                    moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude!!, longitude!!), MAP_CAMERA_ZOOM_DEFAULT))
                }
            }
        }

        /**
         * Clicks are ignored until bind has set both a shop and a listener.
         */
        override fun onClick(view: View?) {
            val serviceDescription = this.serviceDescription ?: return
            val listener = this.clickListener ?: return
            listener.onItemSelected(serviceDescription)
        }

        fun bind(listener: OnItemSelectedListener?, serviceDescription: ServiceDescription) {
            clickListener = listener
            this.serviceDescription = serviceDescription

            itemView.setOnClickListener(this)
            name.text = serviceDescription.name
            address.text = serviceDescription.displayAddress

            // The tag is set before setMapLocation because that method reads the shop from it.
            mapView.tag = serviceDescription
            setMapLocation()

            // The unit is looked up in the default Koin scope on every bind, so a change of unit
            // appears the next time the row is bound.
            val distanceUnit = context.app.getDefaultScope().get<UnitConversionManager>().distanceUnit
            val distanceScale = context.getString(ContentUtils.getLabel(distanceUnit))
            // Distance text is set only when an origin was given and the service has a location.
            distanceView.text = null
            origin?.takeIf { serviceDescription.location != null }?.let {
                //TODO Further investigate into updating UnitConversionManager so that it eliminates need to branch on METRIC:IMPERIAL

                if (distanceUnit == DistanceUnit.KILOMETERS) {
                    // The distance is rounded to whole metres before conversion, so 1499.6 m
                    // becomes 1500 m, then 1.5 km, shown as "1.50".
                    val lengthInMeters = Math.round(LocationUtils.distanceBetween(serviceDescription.location!!.toLatLng(), it))
                    val lengthInKm = DistanceUnit.METERS.convertTo(DistanceUnit.KILOMETERS).convert(lengthInMeters.toFloat())
                    distanceView.text = context.getString(R.string.car_status_info_odometer_value_format, String.format(ResourceUtils.getLocale(context), "%.2f", lengthInKm), distanceScale)
                } else {
                    val lengthInMeters = Math.round(LocationUtils.distanceBetween(serviceDescription.location!!.toLatLng(), it))
                    val lengthInMiles = DistanceUnit.METERS.convertTo(DistanceUnit.MILES).convert(lengthInMeters.toFloat())
                    distanceView.text = context.getString(R.string.car_status_info_odometer_value_format, String.format(ResourceUtils.getLocale(context), "%.2f", lengthInMiles), distanceScale)
                }
            }

            // The rating is doubled and rounded so it counts half stars. Star i is empty when
            // ratingX2 is below 2i+1, half when it equals 2i+1, and full otherwise. A rating of
            // 3.7 gives ratingX2 of 7: three full stars, a half fourth star and an empty fifth. A
            // null rating gives five empty stars.
            val ratingX2 = Math.round((serviceDescription.rating ?: 0.0) * 2).toInt()
            for (i in star.indices) {
                star[i]?.run {
                    if (ratingX2 < ((i * 2) + 1)) {
                        setImageResource(R.drawable.ic_star_border_black_24dp)
                    } else {
                        setImageResource(
                                if (ratingX2 < ((i * 2) + 2)) R.drawable.ic_star_half_black_24dp else R.drawable.ic_star_black_24dp
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val MAP_CAMERA_ZOOM_DEFAULT = 12F
    }
}
