/*
 * Pairs a Polyline's text and heading with a string id, which getId returns, so a trip's polyline
 * can serve as a MojioObject.
 */
package io.moj.mobile.android.motion.data.model

import io.moj.java.sdk.model.MojioObject
import io.moj.java.sdk.model.values.Polyline

class TripPolyline : Polyline, MojioObject {
    private var Id : String? = null

    constructor(): super()

    constructor(id: String, polyline: Polyline): super() {
        Id = id

        setPolyline(polyline.polyline)
        setHeading(polyline.heading)
    }

    override fun getId() : String? = Id
}
