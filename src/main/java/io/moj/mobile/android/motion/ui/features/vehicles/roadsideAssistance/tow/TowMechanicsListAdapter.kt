/*
 * Shows a RecyclerView list of tow destinations, each row with a title-cased name and address, a
 * static map centred on the destination with a mechanic marker, and the straight-line distance
 * from an origin point. loadList replaces the data and the origin and rebinds every row. In each
 * row, bind fills the text and stores the destination in the MapView tag, and setMapLocation reads
 * that tag to draw the marker. The GoogleMap arrives asynchronously, so setMapLocation runs both
 * after bind and from onMapReady, and whichever call comes second does the drawing. Tapping a row
 * passes its destination to the listener.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.tow

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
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
import io.moj.mobile.module.utility.android.common.StringUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.core.model.AllstateTowDestination
import io.moj.motion.base.core.shared.toMojioFeature
import io.moj.motion.base.extention.setFeature
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.MeasurementUnit
import io.moj.motion.base.util.UnitConversionManager
import org.koin.android.ext.android.defaultScope

class TowMechanicsListAdapter(context: Context, private val listener: OnItemSelectedListener)
    : RecyclerView.Adapter<TowMechanicsListAdapter.ViewHolder>() {

    private var list: List<AllstateTowDestination> = ArrayList()
    private var origin: LatLng? = null
    private var vehicleBitmap: Bitmap? = null
    private var vehicleLatLng: LatLng? = null
    /**
     * Built once from the constructor's context and shared by every row. setMapLocation
     * dereferences it with !!, so a null here fails for any destination that has a location.
     */
    private val mechanicPointMarker: Bitmap? =
        MapMarkerUtils.buildMechanicBubbleMarker(
            context,
            ContextCompat.getDrawable(context, R.drawable.ic_mechanic),
            context.resolveColorAttr(R.attr.accentOneColor)
        )


    fun addVehicleMarkerData(bitmap: Bitmap?, latLng: LatLng?) {
        vehicleBitmap = bitmap
        vehicleLatLng = latLng

        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vendor_info, parent, false)
        return ViewHolder(view)
    }

    /**
     * The order matters: bind sets mapView.tag before setMapLocation reads it. If the two were
     * swapped, a recycled holder would draw the destination of its previous row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(listener, list[position])
        holder.setMapLocation()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The list and the origin are replaced together, because bind needs the origin to compute each
     * row's distance.
     */
    fun loadList(list: List<AllstateTowDestination>, origin: LatLng) {
        this.list = list
        this.origin = origin

        this.notifyDataSetChanged()
    }

    companion object {
        private const val MAP_CAMERA_ZOOM_DEFAULT = 12f
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, OnMapReadyCallback {
        private val context: Context = itemView.context
        private val name: TextView = itemView.findViewById(R.id.txt_title)
        private val address: TextView = itemView.findViewById(R.id.txt_address)
        private val distanceView: TextView = itemView.findViewById(R.id.txt_distance)
        private val mapView: MapView = itemView.findViewById(R.id.map_container)

        private var map: GoogleMap? = null
        private var clickListener: OnItemSelectedListener? = null
        private var towDestination: AllstateTowDestination? = null

        /**
         * The MapView is created with no saved state. getMapAsync hands the map to onMapReady
         * later, which may be after the first bind.
         */
        init {

            // Initialise the MapView
            mapView.onCreate(null)
            // Set the map ready callback to receive the GoogleMap object
            mapView.getMapAsync(this)
            mapView.isClickable = false
        }

       /**
        * Gestures, zoom controls and the toolbar are turned off so the map acts only as a preview.
        * The map then draws whatever destination is already bound to this holder.
        */
       override fun onMapReady(googleMap: GoogleMap) {
            MapsInitializer.initialize(itemView.context.applicationContext)
            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL

            val uiSettings = googleMap.uiSettings
            uiSettings.setAllGesturesEnabled(false)
            uiSettings.setZoomControlsEnabled(false)
            uiSettings.setMapToolbarEnabled(false)
            map = googleMap
            map?.setMapStyle(MapStyleOptions.loadRawResourceStyle(itemView.context, R.raw.google_map_style))
            setMapLocation()
        }

        fun setMapLocation() {
            // Until onMapReady stores the map, this call does nothing. clear() removes the
            // previous row's marker when the holder is reused.
            if (map == null) return
            map?.clear()

            // This reads the destination that bind stored in the tag. If the destination has no
            // location, the map is only cleared and the camera stays where it was.
            val destination = mapView.tag as AllstateTowDestination
            val loc = destination.location
            if (loc != null) {
                map!!.setFeature(
                    feature = loc.latLng.toMojioFeature(),
                    bitmap = mechanicPointMarker!!
                )

                map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(loc.latLng, MAP_CAMERA_ZOOM_DEFAULT))
            }
        }

        /**
         * Before the first bind, towDestination is null, so a tap does nothing.
         */
        override fun onClick(view: View) {
            towDestination?.let {
                clickListener?.onItemSelected(it)
            }
        }

        fun bind(listener: OnItemSelectedListener?, towDestination: AllstateTowDestination) {
            this.clickListener = listener
            this.towDestination = towDestination
            itemView.setOnClickListener(this)

            val locale = context.resources.configuration.locale

            mapView.tag = towDestination

            name.text = StringUtils.toTitleCase(towDestination.name)
            address.text = StringUtils.toTitleCase(towDestination.address)

            // The unit label comes from UnitConversionManager, but the numeric conversion below
            // follows the MEASUREMENT_UNIT preference. These are two separate settings.
            val distanceUnit = context.app.defaultScope.get<UnitConversionManager>().distanceUnit
            val unit_name = context.getString(ContentUtils.getLabel(distanceUnit))

            if (origin != null && towDestination.location != null) {
                // The straight-line distance is rounded to whole meters before conversion. For
                // example, 1234.4 m becomes 1234 m, shown as 1.23 km or 0.77 mi. Destinations
                // without a location show no distance.
                val distanceMeters = Math.rint(LocationUtils.distanceBetween(towDestination.location!!.latLng, origin!!)).toFloat()
                // The metric preference gives kilometres; any other value gives miles.
                val converted: Float = if (Preference.MEASUREMENT_UNIT.getValue(context) == MeasurementUnit.METRIC.key) {
                    DistanceUnit.METERS.convertTo(DistanceUnit.KILOMETERS).convert(distanceMeters)
                } else {
                    DistanceUnit.METERS.convertTo(DistanceUnit.MILES).convert(distanceMeters)
                }
                // The number is formatted to two decimals in the device locale, so 1.234 becomes
                // "1.23", or "1,23" in locales that use a decimal comma.
                val distance = String.format(locale, "%.2f", converted.toDouble())
                val distanceText = context.getString(R.string.car_status_info_odometer_value_format, distance, unit_name)
                distanceView.text = distanceText
                distanceView.contentDescription = context.getString(R.string.accessibility_away, distanceText)
            } else {
                // The fields are cleared explicitly because holders are reused. Without this, a
                // row with no location would keep the previous row's distance.
                distanceView.text = null
                distanceView.contentDescription = null
            }
        }
    }

    /**
     * The caller implements this interface and receives the destination of the tapped row.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(allstateTowDestination: AllstateTowDestination)
    }
}
