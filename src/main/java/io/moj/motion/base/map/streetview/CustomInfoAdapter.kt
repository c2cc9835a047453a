/*
 * Builds custom info windows for map markers based on each marker's tag. An AddressNameTag
 * inflates the street view layout and shows its address. An InfractionTag inflates a text view
 * whose background uses the tag's color resource and whose text is the marker title. A null or
 * other tag returns null, and getInfoContents also returns null, so the map falls back to its
 * default window.
 */
package io.moj.motion.base.map.streetview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

import io.moj.motion.base.R
import io.moj.motion.base.core.shared.AddressNameTag
import io.moj.motion.base.core.shared.InfractionTag

class CustomInfoAdapter(private val context: Context) :
    GoogleMap.InfoWindowAdapter {

    override fun getInfoWindow(marker: Marker): View? {
        val customInfoWindow: View
        if (marker.tag != null) {
            val addressTag = marker.tag as? AddressNameTag
            if (addressTag != null) {
                customInfoWindow = LayoutInflater.from(context).inflate(R.layout.marker_street_view_info_window, null)
                // If the layout lacks this view nothing is set, and a null address shows as empty
                // text.
                customInfoWindow.findViewById<TextView>(R.id.street_view_address)?.run {
                    this.text = with(addressTag) {
                        address
                    } ?: ""
                }
            } else if (marker.tag is InfractionTag) {
                customInfoWindow = LayoutInflater.from(context).inflate(R.layout.view_infraction_info_window, null)
                // Casts the inflated root to TextView, so this layout's root must be a TextView.
                val view = customInfoWindow as TextView
                view.setBackgroundColor(ContextCompat.getColor(context, (marker.tag as InfractionTag).color))
                view.text = marker.title
            } else {
                return null
            }
        } else {
            return null
        }
        return customInfoWindow
    }

    override fun getInfoContents(marker: Marker): View? {
        return null
    }
}
