/*
 * Shows the detail screen for a notification tied to an asset at a map position. It fills the
 * title, subtitle, relative date, description and address from the fragment arguments, then hands
 * the position to MapNotificationMapPresenter. When no description or address string was passed, a
 * ReverseGeocoder turns the position into text asynchronously, scoped to the view lifecycle. The
 * presenter is created in onCreateView and the later lifecycle callbacks are forwarded to it. Once
 * the base class reports the asset, Picasso loads its icons and the online or offline bitmap
 * becomes the map marker image.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.details

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Picasso

import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.task.ReverseGeocoder
import io.moj.mobile.android.motion.ui.shared.AssetStatus
import io.moj.mobile.android.motion.ui.shared.PicassoLoadBubbleIconsTarget
import io.moj.mobile.android.motion.ui.shared.PicassoLoadTarget
import io.moj.mobile.android.motion.util.extension.loadFrom
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.vehicles.VehiclesStorage

import java.util.HashMap
import java.util.Locale

import org.koin.android.ext.android.getDefaultScope

class MapNotificationDetailFragment : BaseAssetNotificationDetailFragment(), ReverseGeocoder.Listener {

    private lateinit var root: View
    private lateinit var picasso: Picasso
    private lateinit var mapPresenter: MapNotificationMapPresenter
    private lateinit var imageTarget: PicassoLoadBubbleIconsTarget<*>

    private var onlineIcon: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            // Picasso comes from the App's Koin default scope and is only assigned when a context
            // is attached.
            picasso = (it.applicationContext as App).getDefaultScope().get()
            picasso.setIndicatorsEnabled(false)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.fragment_notification_detail_map, container, false)
        root.findViewById<TextView>(R.id.txt_date).apply {
            // A timestamp of 0 means none was supplied, so the date row is hidden instead of
            // showing a relative time.
            if (timestamp != 0L)
                text = TimeUtils.getRelativeTimeSpanString(context, timestamp)
            else visibility = View.GONE
        }

        context?.also { ctx ->
            arguments?.also {
                root.findViewById<TextView>(R.id.txt_title).text = it.getString(ARG_NOTIFICATION_TITLE)

                val subtitle = root.findViewById<TextView>(R.id.txt_subtitle)
                // A null subtitle hides the view rather than leaving an empty line.
                it.getString(ARG_NOTIFICATION_SUBTITLE)?.also { subtitle.text = it }
                    ?: run { subtitle.visibility = View.GONE }

                // If the arguments carry no position, the map and any geocoding fall back to 0,0.
                val latLng = arguments?.getParcelable<LatLng>(ARG_LAT_LNG) ?: LatLng(0.0, 0.0)

                val content = root.findViewById<TextView>(R.id.txt_content)
                // An explicit description wins. Otherwise, if the flag is set, the geocoded
                // address plus coordinates fills the content. Locale.US with %.2f keeps a dot
                // separator, so a latitude of 49.2827 prints as 49.28.
                it.getString(ARG_ADDITIONAL_DESCRIPTION)?.also { content.text = it }
                    ?: run {
                        if (it.getBoolean(ARG_SHOW_ADDRESS_IN_DESCRIPTION))
                            ReverseGeocoder(object: ReverseGeocoder.Listener {
                                override fun onReverseGeocodeCompleted(address: String?, latLng: LatLng?) {
                                    content.text = "$address\n" +
                                            "${getString(R.string.latitude)}: " + String.format(Locale.US, "%.2f", latLng?.latitude) +
                                            " ${getString(R.string.longitude)}: " + String.format(Locale.US, "%.2f", latLng?.longitude)
                                }
                            }, ctx, latLng).execute(viewLifecycleOwner.lifecycleScope)
                    }

                // This is stored for imageLoaderCallback, which runs later, to pick the ONLINE or
                // OFFLINE bitmap.
                onlineIcon = it.getBoolean(ARG_ONLINE_ICON)

                // A supplied address string is preferred. Without one, this fragment acts as the
                // geocoder listener and reveals the row in onReverseGeocodeCompleted.
                if (it.getBoolean(ARG_SHOW_ADDRESS, false)) {
                    // Display the address if it is available
                    it.getString(ARG_ADDRESS)
                        ?.also {
                            root.findViewById<View>(R.id.address_container).visibility = View.VISIBLE
                            root.findViewById<TextView>(R.id.txt_address).text = it
                        }
                            // Or try to reverse geocode it
                            ?: ReverseGeocoder(
                            this,
                            ctx,
                            latLng
                            ).execute(viewLifecycleOwner.lifecycleScope)
                } else
                    root.findViewById<View>(R.id.address_container).visibility = View.GONE

                // The presenter is bound to the map view and position. onCreate must run here,
                // before onStart and the other forwarded calls reach it.
                mapPresenter = MapNotificationMapPresenter(
                    childFragmentManager, root.findViewById<View>(R.id.map), latLng
                )
                mapPresenter.onCreate()
            }
        }

        return root
    }

    override fun onStart() {
        super.onStart()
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

    /**
     * The presenter writes its own map state into the same bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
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
        mapPresenter.onDestroyView()
    }

    /**
     * Both loads share one target, so it can combine status icons and the vehicle image for this
     * asset. Holding it in a field keeps a strong reference, since Picasso does not keep targets
     * alive. it.id!! throws if the asset has no id.
     */
    override fun onAssetLoaded(asset: Asset?, device: Device?) {
        asset?.let {
            imageTarget = PicassoLoadBubbleIconsTarget(
                imageLoaderCallback, it
            )
            picasso.loadFrom(it.displayDetails, imageTarget)
            picasso.loadFrom(
                VehiclesStorage.getVehicle(it.id!!)?.vehicleImage?.url,
                imageTarget
            )
        }
    }

    /**
     * bitmapMap may lack the chosen status, in which case null is passed to setBitmap.
     */
    private val imageLoaderCallback = object : PicassoLoadTarget.Callback {
        override fun onBitmapsLoaded(
            asset: Asset, bitmapMap: HashMap<AssetStatus, Bitmap>
        ) {
            mapPresenter.setBitmap(bitmapMap[if (onlineIcon) AssetStatus.ONLINE else AssetStatus.OFFLINE])
        }

        override fun context(): Context? {
            return context
        }
    }

    /**
     * This is only reached from the address-row geocode path. A null address leaves the container
     * as it was.
     */
    override fun onReverseGeocodeCompleted(address: String?, latLng: LatLng?) {
        if (address != null) {
            root.findViewById<View>(R.id.address_container).visibility = View.VISIBLE
            root.findViewById<TextView>(R.id.txt_address).text = address
        }
    }

    companion object {
        private const val ARG_ADDRESS = "ARG_ADDRESS"
        private const val ARG_NOTIFICATION_TITLE = "ARG_NOTIFICATION_TITLE"
        private const val ARG_NOTIFICATION_SUBTITLE = "ARG_NOTIFICATION_SUBTITLE"
        private const val ARG_SHOW_ADDRESS = "ARG_SHOW_ADDRESS"
        private const val ARG_LAT_LNG = "ARG_LAT_LNG"
        private const val ARG_TIMESTAMP = "ARG_TIMESTAMP"
        private const val ARG_ADDITIONAL_DESCRIPTION = "ARG_ADDITIONAL_DESCRIPTION"
        private const val ARG_ONLINE_ICON = "ARG_ONLINE_ICON"
        private const val ARG_SHOW_ADDRESS_IN_DESCRIPTION = "ARG_SHOW_ADDRESS_IN_DESCRIPTION"

        /**
         * Builds on the base newArgument bundle, so the base fields and these private keys travel
         * together. The timestamp is stored both by the base and under ARG_TIMESTAMP.
         */
        fun newArguments(
            assetId: String,
            screenTitle: String,
            assetName: String,
            latLng: LatLng,
            timestamp: Long,
            notificationTitle: String,
            extraNotificationTitle: String?,
            showAddress: Boolean,
            notificationAddress: String?,
            description: String?,
            online: Boolean,
            showAddressInDescription: Boolean
        ) = newArgument(assetId, screenTitle, assetName, timestamp).apply {
            putParcelable(ARG_LAT_LNG, latLng)
            putLong(ARG_TIMESTAMP, timestamp)
            putString(ARG_NOTIFICATION_TITLE, notificationTitle)
            putString(ARG_NOTIFICATION_SUBTITLE, extraNotificationTitle)
            putBoolean(ARG_SHOW_ADDRESS, showAddress)
            putString(ARG_ADDRESS, notificationAddress)
            putString(ARG_ADDITIONAL_DESCRIPTION, description)
            putBoolean(ARG_ONLINE_ICON, online)
            putBoolean(ARG_SHOW_ADDRESS_IN_DESCRIPTION, showAddressInDescription)
        }
    }
}
