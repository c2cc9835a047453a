package io.moj.mobile.module.utility.android.view

import android.widget.CompoundButton

object SwitchUtils {

    /**
     * Sets the checked state without calling the listener, then sets the listener back, so only
     * user changes reach it.
     */
    @JvmStatic
    fun setState(switch: CompoundButton, checked: Boolean, listener: CompoundButton.OnCheckedChangeListener?) {
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = checked
        switch.setOnCheckedChangeListener(listener)
    }
}
