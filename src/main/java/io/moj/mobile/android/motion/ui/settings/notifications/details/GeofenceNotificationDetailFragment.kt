/*
 * Shows a geofence notification as a map of the asset's position against the geofence (centre with
 * radius, or polyline), with a title and a relative date. The companion stores these in arguments
 * on top of newArgument. onCreateView reads them back and builds a
 * GeofenceNotificationMapPresenter around the map view, and every later lifecycle callback
 * forwards to that presenter. Picasso is taken from the app's Koin default scope in onCreate. When
 * the base class reports the asset, its icons and vehicle image load into a bubble-icons target,
 * whose callback passes the online bitmap to the presenter. The code needs onCreate to set picasso
 * before onAssetLoaded and onCreateView to set mapPresenter before onStart.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.details

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Picasso

import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.ui.shared.AssetStatus
import io.moj.mobile.android.motion.ui.shared.PicassoLoadBubbleIconsTarget
import io.moj.mobile.android.motion.ui.shared.PicassoLoadTarget
import io.moj.mobile.android.motion.util.extension.loadFrom
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.vehicles.VehiclesStorage

import java.util.HashMap

import org.koin.android.ext.android.getDefaultScope

class GeofenceNotificationDetailFragment : BaseAssetNotificationDetailFragment() {

    companion object {
        private const val ARG_ASSET_LATLNG = "ARG_ASSET_LATLNG"
        private const val ARG_GEOFENCE_LATLNG = "ARG_GEOFENCE_LATLNG"
        private const val ARG_GEOFENCE_RADIUS = "ARG_GEOFENCE_RADIUS"
        private const val ARG_GEOFENCE_POLYLINE = "ARG_GEOFENCE_POLYLINE"
        private const val ARG_NOTIFICATION_TITLE = "ARG_NOTIFICATION_TITLE"
        private const val ARG_ADDRESS = "ARG_ADDRESS"
        private const val ARG_TIMESTAMP = "ARG_TIMESTAMP"
        private const val ARG_TITLE = "ARG_TITLE"

        fun newInstance(
            assetId: String,
            screenTitle: String,
            assetName: String,
            assetLatLng: LatLng,
            geofenceLatLng: LatLng,
            geofenceRadius: Double,
            geofencePolyline: String?,
            timestamp: Long,
            notificationTitle: String,
            notificationAddress: String
        ): GeofenceNotificationDetailFragment = GeofenceNotificationDetailFragment()
            .apply {
                // newInstance requires a geofence centre and an address, while newArguments also
                // accepts null for both.
                arguments = newArguments(
                    assetId,
                    screenTitle,
                    assetName,
                    assetLatLng,
                    geofenceLatLng,
                    geofenceRadius,
                    geofencePolyline,
                    timestamp,
                    notificationTitle,
                    notificationAddress
                )
            }

        fun newArguments(
            assetId: String,
            screenTitle: String,
            assetName: String,
            assetLatLng: LatLng,
            geofenceLatLng: LatLng?,
            geofenceRadius: Double,
            geofencePolyline: String?,
            timestamp: Long,
            notificationTitle: String,
            notificationAddress: String?
        ): Bundle {
            val arguments = newArgument(assetId, screenTitle, assetName, timestamp)

            arguments.putString(ARG_TITLE, assetName)
            arguments.putParcelable(ARG_ASSET_LATLNG, assetLatLng)
            // A null geofence centre is stored as null and comes back as null in onCreateView; the
            // polyline is stored the same way.
            arguments.putParcelable(ARG_GEOFENCE_LATLNG, geofenceLatLng)
            // A missing key would read back as 0.0 through getDouble in onCreateView.
            arguments.putDouble(ARG_GEOFENCE_RADIUS, geofenceRadius)
            arguments.putString(ARG_GEOFENCE_POLYLINE, geofencePolyline)
            arguments.putString(ARG_NOTIFICATION_TITLE, notificationTitle)
            arguments.putString(ARG_ADDRESS, notificationAddress)

            return arguments
        }
    }

    private lateinit var root: View
    private lateinit var picasso: Picasso
    private lateinit var mapPresenter: GeofenceNotificationMapPresenter
    /**
     * Picasso holds its targets only weakly, so this field keeps the target strongly reachable
     * until the bitmaps arrive.
     */
    private var imageTarget: PicassoLoadBubbleIconsTarget<*>? = null

    private val imageLoaderCallback = object : PicassoLoadTarget.Callback {
        // Returns the fragment's current context, which is null once the fragment is detached.
        override fun context() = context

        override fun onBitmapsLoaded(asset: Asset, bitmapMap: HashMap<AssetStatus, Bitmap>) {
            // Only the ONLINE bitmap is used. If the map has no such entry, null is passed on.
            mapPresenter.setBitmap(bitmapMap[AssetStatus.ONLINE])
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        context?.let {
            // If the context is null at this point, picasso stays uninitialized, and onAssetLoaded
            // depends on it being set here. Disabling indicators stops Picasso's debug source
            // markers from being drawn on loaded images.
            picasso = (it.applicationContext as App).getDefaultScope().get()
            picasso.setIndicatorsEnabled(false)
        }
    }

    override fun onAssetLoaded(asset: Asset?, device: Device?) {
        asset?.let {
            // Each loaded asset gets a new target that replaces the previous one, and both loads
            // below share it.
            imageTarget = PicassoLoadBubbleIconsTarget(imageLoaderCallback, asset)

            picasso.loadFrom(asset.displayDetails, imageTarget!!)
            // asset.id must be non-null, because !! throws otherwise. The vehicle lookup can
            // produce a null image URL, which is passed to loadFrom as is.
            picasso.loadFrom(VehiclesStorage.getVehicle(asset.id!!)?.vehicleImage?.url, imageTarget!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_notification_detail_map, container, false)

        // Only the title, the date and the map are filled, so the subtitle and address views are
        // hidden whatever the arguments hold.
        root.findViewById<View>(R.id.txt_subtitle).visibility = View.GONE
        root.findViewById<View>(R.id.address_container).visibility = View.GONE

        val map = root.findViewById<View>(R.id.map)

        context?.let { ctx ->

            arguments?.let { args ->

                root.findViewById<TextView>(R.id.txt_date).text =
                    TimeUtils.getRelativeTimeSpanString(ctx, args.getLong(ARG_ASSET_TIMESTAMP))

                root.findViewById<TextView>(R.id.txt_title).text = args.getString(ARG_NOTIFICATION_TITLE)

                // The asset position is required, and !! throws if it is absent. The geofence
                // centre and polyline may be null.
                val assetLatLng: LatLng = args.getParcelable(ARG_ASSET_LATLNG)!!
                val geofenceLatLng: LatLng? = args.getParcelable(ARG_GEOFENCE_LATLNG)
                val geofenceRadius: Double = args.getDouble(ARG_GEOFENCE_RADIUS)
                val geofencePolyline: String? = args.getString(ARG_GEOFENCE_POLYLINE)
                val bgColor: Int = ctx.resolveColorAttr(R.attr.primaryBackgroundColor)

                mapPresenter = GeofenceNotificationMapPresenter(
                    childFragmentManager,
                    map,
                    assetLatLng,
                    geofenceLatLng,
                    geofenceRadius,
                    geofencePolyline,
                    R.integer.geofence_border_width,
                    bgColor
                )

                // The presenter's onCreate runs inside onCreateView, right after construction, so
                // it is ready before onStart forwards to it.
                mapPresenter.onCreate()
            }
        }

        return root
    }

    override fun onStart() {
        super.onStart()
        // From here on, each lifecycle callback calls super first and then the matching presenter
        // method. They all depend on mapPresenter having been assigned in onCreateView.
        mapPresenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapPresenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapPresenter.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes its own state into the same Bundle the fragment saves.
        mapPresenter.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        mapPresenter.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapPresenter.onLowMemory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is released with the view and a new one is built at the next onCreateView.
        mapPresenter.onDestroyView()
    }
}
