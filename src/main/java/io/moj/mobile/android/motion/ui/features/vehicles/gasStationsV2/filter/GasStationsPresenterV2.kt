/*
 * Binds a RadioGroup found under the root view to abstract selection logic. On construction it
 * checks the subclass's default button, then reports every later change through markSelection and
 * the optional listener, tagged with the subclass's property type.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.filter

import android.view.View
import android.widget.RadioGroup
import androidx.annotation.StringRes
import io.moj.mobile.android.motion.R

abstract class GasStationsPresenterV2 (
    root: View,
    private val listener: OnRadioButtonChangedListener?
) {

    protected val radioGroup: RadioGroup = root.findViewById(R.id.radioGroup)

    /**
     * Runs inside the base constructor before subclass fields exist, so defaultResourceSelected
     * may use only companion-level state; checking the default before attaching the listener keeps
     * that first check from notifying.
     */
    init {
        selectDefault()
        radioGroup.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            markSelection(checkedId)
            listener?.notifyFilterOptionChanged(getPropertyType())
        }
    }

    fun clearListener() {
        radioGroup.setOnCheckedChangeListener(null)
    }

    private fun selectDefault() {
        radioGroup.check(defaultResourceSelected())
    }

    abstract fun defaultResourceSelected() : Int

    abstract fun markSelection(resId: Int)

    @StringRes
    abstract fun titleResource(): Int

    abstract fun getPropertyType(): Int

    interface OnRadioButtonChangedListener {
        fun notifyFilterOptionChanged(propertyType: Int)
    }
}
