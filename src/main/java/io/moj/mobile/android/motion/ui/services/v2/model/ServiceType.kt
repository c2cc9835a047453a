/*
 * Lists the kinds of service that a regular service list row can stand for.
 */
package io.moj.mobile.android.motion.ui.services.v2.model

enum class ServiceType {
    DEALER_FINDER,
    FUEL_FINDER,
    ROADSIDE_ASSISTANCE,
    EMERGENCY,
    TIRE_ANALYZER,
    STOLEN_VEHICLE
}
