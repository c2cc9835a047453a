/*
 * Property delegate for the add/edit fragment's screen state: each assignment stores the value and
 * then calls fragment.invalidate with it, even when the new state equals the old one, so the
 * fragment redraws for every set.
 */
package io.moj.mobile.android.motion.ui.settings.geofence

import io.moj.mobile.android.motion.ui.settings.geofence.GeofenceAddEditFragment.StateGeofenceScreen
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Observes the current state of the geofence functionality presented by [GeofenceAddEditFragment].
 */
class GeofenceScreenObserver constructor(initialValue: StateGeofenceScreen,
                                                  private val fragment: GeofenceAddEditFragment) : ObservableProperty<StateGeofenceScreen>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: StateGeofenceScreen, newValue: StateGeofenceScreen) {
        fragment.invalidate(newValue)
    }
}
