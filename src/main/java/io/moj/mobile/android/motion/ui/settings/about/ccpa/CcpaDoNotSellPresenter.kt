/*
 * Keeps the Ok To Sell and Do Not Sell radio buttons mutually exclusive and reports user choices
 * to a SwitchListener. Both rows start disabled. The first checked-state change, such as the
 * fragment applying the fetched status, enables them and is swallowed. Later changes to checked
 * are passed on as onSellClicked or onDoNotSellClicked. Calling setDoNotSell or setOkToSell with
 * justSelectRadioButton true re-arms the swallow, so that programmatic selection is not reported.
 */
package io.moj.mobile.android.motion.ui.settings.about.ccpa

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton

import io.moj.mobile.android.motion.R

class CcpaDoNotSellPresenter internal constructor(root: View,
                                                  private val switchListener: SwitchListener) : View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private val okToSellContainer: View = root.findViewById(R.id.container_ok_to_sell)
    private val okToSellRadio = root.findViewById<RadioButton>(R.id.ok_to_sell_radio)

    private val doNotSellContainer = root.findViewById<View>(R.id.container_do_not_sell)
    private val doNotSellRadio = root.findViewById<RadioButton>(R.id.do_not_sell_radio)

    // while set, the next check change only enables the views and is not reported to the listener
    private var isInitialSelection: Boolean = true

    init {
        // Ok To Sell
        okToSellContainer.isEnabled = false
        okToSellRadio.isEnabled = false
        okToSellRadio.setOnCheckedChangeListener(this)
        okToSellContainer.setOnClickListener(this)

        // Do Not Sell
        doNotSellContainer.isEnabled = false
        doNotSellRadio.isEnabled = false
        doNotSellRadio.setOnCheckedChangeListener(this)
        doNotSellContainer.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // A row tap checks its radio; an already checked radio is left as is, so no change
            // fires and nothing is reported.
            R.id.container_ok_to_sell -> if (okToSellRadio.isChecked) return else okToSellRadio.isChecked = true

            R.id.container_do_not_sell -> if (doNotSellRadio.isChecked) return else doNotSellRadio.isChecked = true
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Example: the status arrives as do-not-sell true and that radio flips to checked. This
        // branch enables all four views, clears the flag and unchecks Ok To Sell, and nothing
        // reaches the listener.
        if (isInitialSelection) {
            enableViews()
            isInitialSelection = false
            if (isChecked) {
                when (buttonView.id) {
                    R.id.ok_to_sell_radio -> doNotSellRadio.isChecked = false
                    R.id.do_not_sell_radio -> okToSellRadio.isChecked = false
                }
            }
            return
        }

        // Only a radio becoming checked is reported; unchecking the other radio re-enters this
        // method with isChecked false and does nothing.
        if (isChecked) {
            when (buttonView.id) {
                R.id.ok_to_sell_radio -> {
                    doNotSellRadio.isChecked = false
                    switchListener.onSellClicked()
                }
                R.id.do_not_sell_radio -> {
                    okToSellRadio.isChecked = false
                    switchListener.onDoNotSellClicked()
                }
            }
        }
    }

    /**
     * Setting a radio to the state it already has fires no change, so a re-armed flag stays set
     * until the next real change.
     */
    fun setDoNotSell(isSelected: Boolean = true, justSelectRadioButton: Boolean = false) {
        if (justSelectRadioButton) isInitialSelection = true
        selectOption(doNotSellRadio, isSelected)
    }

    fun setOkToSell(isSelected: Boolean = true, justSelectRadioButton: Boolean = false) {
        if (justSelectRadioButton) isInitialSelection = true
        selectOption(okToSellRadio, isSelected)
    }

    private fun selectOption(radioButton: RadioButton, checked: Boolean = true) {
        radioButton.isChecked = checked
    }

    private fun enableViews() {
        okToSellContainer.isEnabled = true
        okToSellRadio.isEnabled = true
        doNotSellContainer.isEnabled = true
        doNotSellRadio.isEnabled = true
    }
}
