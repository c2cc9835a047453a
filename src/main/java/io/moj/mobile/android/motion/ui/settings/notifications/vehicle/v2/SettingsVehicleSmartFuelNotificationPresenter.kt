/*
 * Adds a single-choice fuel-type list below a vehicle notification switch. Its init sets the info
 * text from setting.subTitleResId and wires the RecyclerView with a vertical layout, dividers and
 * an adapter that reports picks back here. onItemSelected forwards each pick to the fuel-type
 * listener, while selectFuelType pushes a loaded value into the adapter. The list is hidden
 * whenever the switch is disabled.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.SettingsVehicleNotification
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.SettingsVehicleNotificationPresenter
import io.moj.mobile.android.motion.ui.widget.DividerItemDecoration

open class SettingsVehicleSmartFuelNotificationPresenter(root: View, setting: SettingsVehicleNotification) :
        SettingsVehicleNotificationPresenter(root, setting),
        SettingsNotificationFuelAdapter.OnItemSelectedListener {

    /**
     * Stays null until setOnFuelTypeChangedListener runs; picks made before that are dropped.
     */
    protected var fuelTypelistener: OnFuelTypeChangedListener? = null
    /**
     * Both lateinit fields are set in init, so they are ready once construction succeeds.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapterFuel: SettingsNotificationFuelAdapter

    init {
        root.findViewById<View>(R.id.txt_info)
                .apply {
                    (this as TextView).setText(setting.subTitleResId)
                }

        // The cast throws if the view with this id is not a RecyclerView.
        root.findViewById<View>(R.id.recycler_fuel_type).apply {
            this as RecyclerView
            recyclerView = this
            // LinearLayoutManager defaults to a vertical list.
            layoutManager = LinearLayoutManager(this@SettingsVehicleSmartFuelNotificationPresenter.context)
            addItemDecoration(DividerItemDecoration(this@SettingsVehicleSmartFuelNotificationPresenter.context))
            adapterFuel = SettingsNotificationFuelAdapter(this@SettingsVehicleSmartFuelNotificationPresenter)
            adapter = adapterFuel
        }
    }

    fun selectFuelType(fuelType: NotificationFuelType) {
        adapterFuel.populateSelectedFuelType(fuelType)
    }

    override fun onItemSelected(type: NotificationFuelType) {
        fuelTypelistener?.onCheckedChanged(type)
    }

    fun setOnFuelTypeChangedListener(listener: OnFuelTypeChangedListener) {
        fuelTypelistener = listener
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Checked changes on a button that has not been laid out yet, such as state set while the
        // screen is first built, are not passed on as user toggles.
        if (!ViewCompat.isLaidOut(buttonView)) {
            return
        }

        if (listener == null) {
            return
        }

        listener?.onToggle(isChecked)
    }

    override fun setSwitchEnabled(enabled: Boolean) {
        super.setSwitchEnabled((enabled))
        // GONE rather than INVISIBLE, so the hidden list takes no space.
        recyclerView.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    interface OnFuelTypeChangedListener {

        fun onCheckedChanged(type: NotificationFuelType)
    }

}
