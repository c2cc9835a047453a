/*
 * Models the rows of a service list as a closed set of two item kinds, each carrying a numeric id
 * and a layout resource used as its view type. Each id is a hash of the row's own constructor
 * values.
 */
package io.moj.mobile.android.motion.ui.services.v2.model

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.google.android.gms.maps.model.LatLng
import io.moj.mobile.android.motion.R
import java.util.Objects

sealed class ServiceListItem(val id: Long, @LayoutRes val viewType: Int) {
    /**
     * The id hashes all four values, so equal dealerships share an id.
     */
    data class Dealership(
        val title: String,
        @DrawableRes val logo: Int,
        val location: LatLng,
        val info: String
    ) : ServiceListItem(
        id = Objects.hash(title, logo, location, info).toLong(),
        viewType = DEALERSHIP_ITEM_VIEW_TYPE
    )

    data class Regular(
        val title: String,
        @DrawableRes val imageRes: Int,
        val serviceType: ServiceType
    ) : ServiceListItem(
        id = Objects.hash(title, imageRes, serviceType).toLong(),
        viewType = REGULAR_ITEM_VIEW_TYPE
    )

    /**
     * Layout resource ids double as view types, so each item kind maps to exactly one layout.
     */
    companion object {
        @LayoutRes
        const val REGULAR_ITEM_VIEW_TYPE = R.layout.service_list_item

        @LayoutRes
        const val DEALERSHIP_ITEM_VIEW_TYPE = R.layout.service_list_item_dealership
    }
}
