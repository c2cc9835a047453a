/*
 * Lists the in-app events that ApptentiveManager passes to Apptentive.engage, each paired with the
 * exact string the SDK receives.
 */
package io.moj.motion.base.helper

/**
 * Only the tag reaches the SDK; the enum name appears only in the debug log line.
 */
enum class ApptentiveEvent(val tag: String) {
    APP_OPENED("App-Opened"),
    HOME_SCREEN("Home-Screen"),
    GAS_STATIONS_LIST_SCREEN("Gas-Stations-List-Screen"),
    GAS_STATION_DIRECTION_TAPPED("Gas-Station-Direction-Tapped"),
    TRIP_DETAIL_SCREEN("Trip-Detail-Screen"),
    GLOVEBOX_DOCUMENT_UPLOAD_SUCCESS("Glovebox-Document-Upload-Success"),
    DEVICE_ADDED_SUCCESS("Device-Added-Success"),
    DRA_REQUEST_COMPLETED("DRA-Request-Completed")
}
