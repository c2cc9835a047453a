/*
 * Shows one device's last known position on a map in the settings screens, with its street address
 * in a card. The device id comes from the arguments bundle built by newInstance and is read in
 * onCreate. onCreateView builds the DeviceMapPresenter that owns the MapView, and
 * onActivityCreated then starts the loader. Its callback hands the matching device to the
 * presenter and starts a reverse geocode of its coordinates, whose result fills the address text
 * in onReverseGeocodeCompleted. Every later lifecycle callback is forwarded to the presenter so
 * the MapView follows the fragment.
 */
package io.moj.mobile.android.motion.ui.settings.devices.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.loader.app.LoaderManager
import com.google.android.gms.maps.model.LatLng
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.task.ReverseGeocoderAsyncTask
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.module.utility.android.extension.string

class DeviceMapFragment : SettingsFragment(),
    AssetDeviceMapLoaderCallbacks.Listener,
    ReverseGeocoderAsyncTask.Listener {

    override fun getTitleResId(): Int =
            R.string.devices_map_title

    /**
     * Assigned only when arguments exist, so the fragment must be created through newInstance;
     * otherwise the first loaded result throws when it reads this property.
     */
    private lateinit var deviceId: String
    private lateinit var addressTextView: TextView
    /**
     * A new presenter is built in each onCreateView, so after the view is destroyed and rebuilt,
     * the forwarders below reach the new MapView.
     */
    private lateinit var presenter: DeviceMapPresenter

    companion object {
        private const val ARG_DEVICE_ID = "ARG_DEVICE_ID"

        private const val LOADER_ID_DEVICE = 0

        fun newInstance(deviceId: String) = DeviceMapFragment().apply {
            arguments = Bundle().apply { putString(ARG_DEVICE_ID, deviceId) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { deviceId = it.string(ARG_DEVICE_ID) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // In the fragment lifecycle this runs after onCreateView, so presenter and addressTextView
        // are already set by the time the loader can deliver data.
        LoaderManager.getInstance(this).initLoader(
            LOADER_ID_DEVICE,
            Bundle.EMPTY,
            AssetDeviceMapLoaderCallbacks(requireContext(), this)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_device_map, container, false).apply {
            findViewById<CardView>(R.id.container_address).visibility = View.VISIBLE
            addressTextView = findViewById(R.id.txt_address)

            presenter = DeviceMapPresenter(findViewById(R.id.map), savedInstanceState)
        }
    }

    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        // Nothing happens when the result is null or has no device with this id, and the geocode
        // starts only for a device that has a location.
        assetDeviceMap?.getDevice(deviceId)?.let { device ->
            presenter.displayDeviceMarker(device)

            device.location?.let { location ->
                ReverseGeocoderAsyncTask(
                    this@DeviceMapFragment,
                    requireContext(),
                    LatLng(location.lat!!.toDouble(), location.lng!!.toDouble())
                ).execute()
            }
        }
    }

    override fun onReverseGeocodeCompleted(address: String?, latLng: LatLng?) {
        // A null address leaves whatever text the card already shows.
        address?.let { addressTextView.text = address }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()

    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        presenter.onLowMemory()
    }

    /**
     * The MapView belongs to the view, so it is destroyed along with the view rather than in the
     * fragment's onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveInstanceState(outState)
    }
}
