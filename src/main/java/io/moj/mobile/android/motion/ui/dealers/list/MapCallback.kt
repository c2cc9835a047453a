/*
 * Declares how the dealers map asks its host for shops around a search center and reports marker
 * selection changes.
 */
package io.moj.mobile.android.motion.ui.dealers.list

import com.google.android.gms.maps.model.LatLng
import io.moj.motion.data.model.repairshops.RepairShop

interface MapCallback {
    fun onRetrieveData(searchCenter: LatLng, radius: Int, userLocation: LatLng)
    fun onMarkerSelected(shop: RepairShop)
    fun onMarkerSelectionCleared()
}
