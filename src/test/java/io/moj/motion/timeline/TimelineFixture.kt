package io.moj.motion.timeline

import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.data.loader.EntityLoader
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.timeline.util.TimelineHelper
import org.joda.time.DateTime

/** Start of the day before yesterday and of yesterday (local time), where the seeded trips lie. */
val DAY1: DateTime = DateTime.now().minusDays(2).withTime(9, 0, 0, 0)
/**
 * Both values are computed once, when the file's top-level class is initialised, so every test in
 * a run shares the same two days.
 */
val DAY2: DateTime = DateTime.now().minusDays(1).withTime(9, 0, 0, 0)

/** Puts the trips ([putTrips]), signs in and registers the timeline's app callback as Home does. */
fun StandInServerRule.signInWithTrips() {
    putTrips()
    signIn()
    // loadInBackground is called directly, so it runs on the calling thread. The !! stops setup at
    // once if v1 cannot be loaded.
    val vehicle = EntityLoader(app, Vehicle::class.java, "v1").loadInBackground()!!
    TimelineHelper.setCallback(object : TimelineHelper.AppModuleCallback {
        // The getter builds a new Asset on every access, each one wrapping the same loaded
        // vehicle.
        override val asset: Asset get() = Asset.Builder().withVehicle(DecoratedVehicle(vehicle)).build()
        // Opening a timeline item does nothing in this callback.
        override fun openViewWith(timelineItem: TimelineItem) = Unit
    })
}

/**
 * Puts two trips of the vehicle "v1" (one each day, with their timeline entries), a geofence event
 * and a speeding violation in the stand-in server's store.
 */
fun StandInServerRule.putTrips() {
    // t1 is 12 km at 6.5 L/100 km with a score of 0.91 on DAY1. t2 is 30 km at 8.0 L/100 km with a
    // score of 0.64 on DAY2. Each timeline entry repeats the score of its trip.
    put("trips", """[${trip("t1", DAY1, 12000f, 6.5f, 0.91)}, ${trip("t2", DAY2, 30000f, 8.0f, 0.64)}]""")
    // The geofence entry falls at DAY2 plus one hour, after t2 ends at plus 25 minutes, so it
    // follows that trip in time.
    put("timeline", """[${tripItem("i1", "t1", DAY1, 0.91)}, ${tripItem("i2", "t2", DAY2, 0.64)},
        {"id": "e1", "timelineType": "EnteredGeofence", "name": "Entered Home", "summary": "Entered Home",
         "vehicleId": "v1", "published": "${iso(DAY2.plusHours(1))}", "startTime": "${iso(DAY2.plusHours(1))}",
         "startTimeAsLong": ${DAY2.plusHours(1).millis}}]""")
    // The violation runs from minute 5 to minute 8 of DAY2, inside the 25 minutes of t2, which it
    // names by TripId.
    put("speedingviolations", """[{"Id": "s1", "TripId": "t2", "StartTimestamp": "${iso(DAY2.plusMinutes(5))}",
        "EndTimestamp": "${iso(DAY2.plusMinutes(8))}", "AverageSpeedDelta": {"Value": 12}, "EndLocation": {"Lat": 49.27, "Lng": -123.11}, "Polyline": "_p~iF~ps|U"}]""")
}

/**
 * The time is converted to UTC before formatting, so the literal Z suffix is correct. For example,
 * 09:00 local in a zone eight hours behind UTC becomes 17:00:00.000Z.
 */
fun iso(time: DateTime): String = time.toDateTime(org.joda.time.DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

/**
 * Trip timestamps are epoch millis, unlike the ISO strings in the timeline entries. metres / 1000
 * is a Float, so 12000f is written as 12.0 kilometres. The end is the start plus 25 minutes, which
 * matches Duration 1500 seconds.
 */
private fun trip(id: String, start: DateTime, metres: Float, litresPer100: Float, score: Double) = """
    {"Id": "$id", "VehicleId": "v1", "Completed": true, "Tags": [], "StartTimestamp": ${start.millis},
     "EndTimestamp": ${start.plusMinutes(25).millis}, "Duration": 1500,
     "StartLocation": {"Lat": 49.28, "Lng": -123.12, "Address": {"FormattedAddress": "12 Home St"}},
     "EndLocation": {"Lat": 49.26, "Lng": -123.10, "Address": {"FormattedAddress": "5 Work Ave"}},
     "Distance": {"Value": ${metres / 1000}, "BaseValue": ${metres / 1000}, "DistanceUnit": "KILOMETERS", "BaseDistanceUnit": "KILOMETERS"},
     "FuelEfficiency": {"Value": $litresPer100, "BaseValue": $litresPer100, "FuelEfficiencyUnit": "LP100KM",
       "BaseFuelEfficiencyUnit": "LP100KM"},
     "MaxSpeed": {"Value": 80, "BaseValue": 80, "SpeedUnit": "KILOMETERS_PER_HOUR", "BaseSpeedUnit": "KILOMETERS_PER_HOUR"},
     "DriverScore": $score, "HarshAcclCount": 1, "HarshDecelCount": 2, "Polyline": "_p~iF~ps|U_ulLnnqC"}
"""

/** A completed trip's timeline entry: its time is the trip's end, its duration "HH:MM:SS". */
fun tripItem(id: String, tripId: String, start: DateTime, score: Double) = """
    {"id": "$id", "timelineType": "TripCompleted", "name": "Trip", "vehicleId": "v1",
     "published": "${iso(start.plusMinutes(25))}", "startTime": "${iso(start.plusMinutes(25))}",
     "startTimeAsLong": ${start.plusMinutes(25).millis},
     "origin": {"name": "12 Home St", "latitude": 49.28, "longitude": -123.12},
     "target": {"name": "5 Work Ave", "latitude": 49.26, "longitude": -123.10},
     "result": {"id": "$tripId", "tags": [], "duration": "00:25:00", "polyline": "_p~iF~ps|U_ulLnnqC", "DriverScore": $score}}
"""
