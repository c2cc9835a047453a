/*
 * Fills one pager card view according to the card's type: decoded image data, an image that
 * Picasso loads from a URL, or a static Google map. displayCard is the only entry point. It stores
 * the card and then draws it, and a map card may add a click listener that opens a navigation app
 * for the card's address. Views are looked up once from the root view given at construction.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.repairpal.details

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.PicassoRoundedTransformation
import io.moj.mobile.android.motion.ui.widget.MapViewRoundedCorners
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.android.motion.util.extension.startIntentForMapActivity
import io.moj.mobile.module.utility.android.image.decodeBase64Image
import io.moj.motion.base.core.shared.AnchorPos
import io.moj.motion.base.core.shared.toMojioFeature
import io.moj.motion.base.extention.setFeature

import org.koin.android.ext.android.get
import org.koin.core.qualifier.named

class RepairpalCardPresenter(
    private val root: View
) {

    // Properties
    private val context = root.context
    private val mapView = root.findViewById<MapViewRoundedCorners>(R.id.map_container_repairpal_location)
    private val pagerImage: ImageView = root.findViewById(R.id.garage_image_view)
    private var card: PhotoMapCard? = null
    /**
     * Created on first use from the app's Koin graph under the NoAuthPicasso qualifier, with debug
     * indicators turned off.
     */
    private val picasso: Picasso by lazy {
        context.app.get<Picasso>(named("NoAuthPicasso")).apply {
            setIndicatorsEnabled(false)
        }
    }

    // PUBLIC

    fun displayCard(card: PhotoMapCard) {
        this.card = card
        when (card) {
            is Photo -> {
                pagerImage.setImageBitmap(card.base64Image.decodeBase64Image())
            }
            is PhotoURL -> {
                // The image is cropped with the card's corner radius and side margins. If loading
                // fails, a placeholder drawable is shown instead.
                picasso.load(card.url)
                    .transform(
                        PicassoRoundedTransformation(
                            card.radius,
                            card.marginLeft,
                            card.marginRight
                        )
                    )
                    .into(pagerImage, object : Callback {
                        override fun onSuccess() {}
                        override fun onError(e: Exception?) {
                            pagerImage.setImageResource(R.drawable.dealer_placeholder_image)
                        }
                    })
            }
            is MapLocation -> {
                // The map view gets a null saved state before the map is requested, and the
                // GoogleMap is set up only in the async callback.
                mapView.onCreate(null)
                mapView.getMapAsync { googleMap ->
                    MapsInitializer.initialize(root.context.applicationContext);
                    mapView.isClickable = card.openNavigationApp
                    mapView.setVisibility(View.VISIBLE)
                    mapView.isClickable = card.openNavigationApp
                    // Corners change only when the card is not rounded, which sets the radius to
                    // 0. Otherwise the view keeps its own radius.
                    if (!card.isMapViewRounded) {
                        mapView.cornerRadius = 0f
                    }
                    googleMap.apply {
                        // Clearing first removes markers from an earlier bind, and all gestures
                        // are then turned off so the map acts as a static picture.
                        clear()
                        if (card.openNavigationApp) {
                            setOnMapClickListener {
                                openNavigationApp(card.address)
                            }
                        }
                        mapType = GoogleMap.MAP_TYPE_NORMAL
                        uiSettings?.run {
                            setAllGesturesEnabled(false)
                            isZoomControlsEnabled = false
                            isMapToolbarEnabled = false
                        }
                        val markerBitmap = card.markerBitmap
                        val location = card.location
                        // With no marker bitmap, no feature is drawn, but the camera still centres
                        // on the location.
                        markerBitmap?.let {
                            setFeature(location.toMojioFeature(AnchorPos.BOTTOM), it)
                        }
                        moveCamera(CameraUpdateFactory.newLatLngZoom(location, MAP_CAMERA_ZOOM_DEFAULT))
                    }
                }
            }
        }
    }

    private fun openNavigationApp(address: String?) {
        address?.let {
            // Builds a geo URI with 0,0 coordinates and the encoded address as the query, so the
            // map app searches by address. A null address opens nothing.
            val navigationIntentUri = Uri.parse("geo:0,0?q=${Uri.encode(address)}")
            val mapIntent = Intent(Intent.ACTION_VIEW, navigationIntentUri)
            context.startIntentForMapActivity(mapIntent, TAG)
        }
    }


    companion object {
        private const val MAP_CAMERA_ZOOM_DEFAULT = 12f
        private const val TAG = "RepairpalCardPresenter"
    }
}
