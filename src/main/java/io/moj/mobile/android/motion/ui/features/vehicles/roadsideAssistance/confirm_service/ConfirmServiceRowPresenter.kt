/*
 * Wraps one key/value row view and looks up its two text views once, at construction.
 * setViewVisibility uses GONE, so a hidden row takes no layout space.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.confirm_service

import android.view.View
import android.widget.TextView
import io.moj.mobile.android.motion.R

class ConfirmServiceRowPresenter(private val root: View) {

    private val keyTextView: TextView = root.findViewById(R.id.roadside_confirm_service_row_key)
    private val valueTextView: TextView = root.findViewById(R.id.roadside_confirm_service_row_value)

    fun setValue(value: String) {
        valueTextView.text = value
    }

    fun setKey(value: String) {
        keyTextView.text = value
    }

    fun setViewVisibility(isVisible: Boolean) {
        root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
