/*
 * Fills an already-inflated repair-shop detail layout from a ServiceDescription and, optionally, a
 * DtcDescription. Construction looks up every view once, builds one map-marker bitmap, sets a
 * two-column grid for amenities and wires the photo/map pager to its page indicator.
 * setServiceDescription writes the distance from the given origin, the star rating, name, address
 * and amenities, and replaces the pager cards. The trouble-code block stays hidden until
 * setDtcStateView receives a non-null code, so the two setters can be called in either order.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.repairpal.details

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.model.LatLng
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.LocationUtils
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.base.widget.CirclePageIndicator
import io.moj.motion.data.model.repairpal.DtcDescription
import io.moj.motion.data.model.repairpal.ServiceDescription
import io.moj.motion.data.model.repairpal.toLatLng
import org.koin.android.ext.android.get

class RepairpalServiceDetailsPresenter(
        private val root: View,
        childFragmentManager: FragmentManager
) {

    private var recycler: RecyclerView = root.findViewById(R.id.recycler)

    /**
     * Built once at construction from the theme's statusTwoColor attribute and reused for every
     * map card that setServiceDescription creates.
     */
    private val mechanicPointMarker: Bitmap =
            root.context.let { context ->
                val bubbleColor = context.resolveColorAttr(R.attr.statusTwoColor)
                MapMarkerUtils.buildBubbleMarker(
                        context,
                        ContextCompat.getDrawable(
                                root.context,
                                R.drawable.ic_mechanic
                        ),
                        bubbleColor,
                        MapMarkerUtils.IconSize.THUMB,
                        0.6f
                )
            }

    init {
        // Amenities are laid out two per row.
        recycler.layoutManager = GridLayoutManager(root.context, 2)
    }

    private val dtcPrice = root.findViewById<TextView>(R.id.txt_dtc_price)
    private val dtcDescription = root.findViewById<TextView>(R.id.txt_dtc_description)
    private val dtcContainer = root.findViewById<View>(R.id.container_dtc_code)
    private val containerAmenities = root.findViewById<View>(R.id.container_amenities)

    init {
        // Hidden by default; only setDtcStateView makes it visible, and nothing in this class
        // hides it again.
        dtcContainer.visibility = View.GONE
    }

    private val name = root.findViewById<TextView>(R.id.txt_title)

    /**
     * Five slots, left to right, set by the rating loop in setServiceDescription.
     */
    private val star = arrayOf(
            root.findViewById<ImageView>(R.id.img_star1),
            root.findViewById<ImageView>(R.id.img_star2),
            root.findViewById<ImageView>(R.id.img_star3),
            root.findViewById<ImageView>(R.id.img_star4),
            root.findViewById<ImageView>(R.id.img_star5))

    private val votes = root.findViewById<TextView>(R.id.txt_vote_amount)
    private val address = root.findViewById<TextView>(R.id.txt_address)
    private val distanceView = root.findViewById<TextView>(R.id.txt_distance)
    private val detailsTextView = root.findViewById<TextView>(R.id.txt_details)

    private var cardsAdapter: PhotoMapCardsPagerAdapter

    init {
        val indicator = root.findViewById<CirclePageIndicator>(R.id.page_indicator)
        // The lambda gets the card list from the adapter; the indicator shows only for more than
        // one card, and INVISIBLE keeps its space in the layout.
        cardsAdapter = PhotoMapCardsPagerAdapter(childFragmentManager) { cards ->
            indicator.visibility = if (cards.size > 1) View.VISIBLE else View.INVISIBLE
        }

        root.findViewById<ViewPager>(R.id.pager).run {
            adapter = cardsAdapter
            indicator.setViewPager(this)
            // Keeps up to five pages on each side of the current one alive.
            offscreenPageLimit = 5
        }
    }

    /**
     * Delegated to the adapter's cardList, so assigning cardsList writes straight into the
     * adapter.
     */
    private var cardsList by cardsAdapter::cardList

    fun setServiceDescription(serviceDescription: ServiceDescription, origin: LatLng) {
        val ctx = root.context
        // The unit manager is fetched from Koin through the application on each call, so a changed
        // distance unit shows on the next call.
        val unitConversionManager = ctx.app.get<UnitConversionManager>()
        val unitLabel = ctx.getString(
                ContentUtils.getLabel(unitConversionManager.distanceUnit)
        )

        // A location missing either coordinate counts as absent, and the distance text is cleared.
        val location = serviceDescription.location?.takeIf { it.latitude != null && it.longitude != null }
        if (location == null) {
            distanceView.text = ""
        } else if(unitConversionManager.distanceUnit == DistanceUnit.KILOMETERS){
            // The distance is rounded to whole meters before
            // conversion, so 1234.4 m becomes 1234 m and shows as "1.23" km.
            val dist_meters = Math.round(LocationUtils.distanceBetween(location.toLatLng(), origin)).toDouble()

            val dist = DistanceUnit.METERS.convertTo(DistanceUnit.KILOMETERS).convert(dist_meters.toFloat())

            val locale = ResourceUtils.getLocale(ctx)
            // Two decimals in the app's locale, so the decimal separator follows that locale.
            val finalDistance = String.format(locale, "%.2f", dist)
            val distanceDisplay = ctx.getString(
                    R.string.car_status_info_odometer_value_format,
                    finalDistance,
                    unitLabel
            )

            distanceView.text = distanceDisplay
        }else{
            // This branch handles any distance unit other than kilometers and always shows miles.
            val dist_meters = Math.round(LocationUtils.distanceBetween(location.toLatLng(), origin)).toDouble()

            val dist = DistanceUnit.METERS.convertTo(DistanceUnit.MILES).convert(dist_meters.toFloat())

            val locale = ResourceUtils.getLocale(ctx)
            val finalDistance = String.format(locale, "%.2f", dist)
            val distanceDisplay = ctx.getString(
                    R.string.car_status_info_odometer_value_format,
                    finalDistance,
                    unitLabel
            )

            distanceView.text = distanceDisplay
        }

        // Rating counted in half stars: full, half or empty star per slot
        val count = Math.round((serviceDescription.rating ?: 0.0) * 2)
        star.forEachIndexed { i, imageView ->
            if(count >= i * 2 + 1) imageView?.setImageResource(if(count >= i * 2 + 2) R.drawable.ic_star_black_24dp else R.drawable.ic_star_half_black_24dp)
            else imageView?.setImageResource(R.drawable.ic_star_border_black_24dp)
        }
        name.text = serviceDescription.name

        address.text = serviceDescription.displayAddress

        val amenities = serviceDescription.amenities
        // When amenities are null, only the container is hidden, and any adapter set by an earlier
        // call stays attached.
        if(amenities != null) {
            containerAmenities.visibility = View.VISIBLE
            recycler.adapter = AmenitiesAdapter(amenities)
        } else {
            containerAmenities.visibility = View.GONE
        }

        // The list holds zero or one card. It uses the same both-coordinates check as the
        // distance, so a map card appears exactly when a distance is shown.
        cardsList = listOfNotNull(
                serviceDescription.location?.let {
                    if (it.latitude == null || it.longitude == null) null else it
                }?.toLatLng()?.let { location ->
                    MapLocation(location, mechanicPointMarker) // Marker image for card
                }
        )

    }

    /**
     * A null code changes nothing, so a block shown by an earlier call stays visible with its old
     * text.
     */
    fun setDtcStateView(dtcCode: DtcDescription?){
        if (dtcCode != null) {
            run {
                dtcContainer.visibility = View.VISIBLE
                // The price comes from the first resolution only. If there are no resolutions,
                // null is passed to the format string.
                dtcPrice.text = root.context.getString(R.string.repairpal_service_price, dtcCode.resolution?.firstOrNull()?.estimatedPrice)
                dtcDescription.text = root.context.getString(R.string.repairpal_service_dtc_description, dtcCode.code, dtcCode.description)
                detailsTextView.text = dtcCode.details
            }
        }
    }
}
