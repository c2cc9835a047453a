/*
 * Shows a single-choice dialog listing every MeasurementUnit. newInstance stores the initial
 * unit's key in the arguments, and onCreateDialog preselects that unit unless a saved index
 * exists. Taps on the list update selectedIndex, and the positive button converts the index back
 * with fromOrdinal and reports it to the listener. The listener is not saved in instance state, so
 * it must be set again after the fragment is recreated.
 */
package io.moj.mobile.android.motion.ui.settings.account

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ArrayAdapter

import androidx.appcompat.app.AlertDialog

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.BaseDialogFragment
import io.moj.motion.base.util.MeasurementUnit

class UnitSelectorDialogFragment : BaseDialogFragment(), DialogInterface.OnClickListener {
    private var listener: OnUnitSelectListener? = null
    /**
     * The position in MeasurementUnit.values(), which matches the ordinal that fromOrdinal reads
     * back.
     */
    private var selectedIndex = 0
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertBuilder = AlertDialog.Builder(requireActivity()).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.settings_general_unit_selector_dialog_button_positive, this)
        val initialUnit = MeasurementUnit.fromKey(requireArguments().getString(ARG_INITIAL_UNIT))
        val adapter = ArrayAdapter<String>(requireActivity(), R.layout.select_dialog_singlechoice)
        var count = 0
        // values() follows declaration order, so count equals each unit's ordinal. If the key
        // matches no unit, selectedIndex stays 0.
        for (unit in MeasurementUnit.values()) {
            adapter.add(requireContext().getString(unit.resId))
            if (unit === initialUnit) {
                selectedIndex = count
            }
            count++
        }
        if (savedInstanceState != null) {
            // A saved selection takes priority over the initial unit from the arguments.
            selectedIndex = savedInstanceState.getInt(STATE_SELECTED_INDEX, selectedIndex)
        }
        return alertBuilder.setSingleChoiceItems(adapter, selectedIndex, this).create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_SELECTED_INDEX, selectedIndex)
    }

    /**
     * List taps pass their position (0 or more) as which, while button constants are negative. The
     * cancel button has no listener, so dismissing never reports a unit.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                val unit = MeasurementUnit.fromOrdinal(selectedIndex)
                listener?.onUnitSelected(unit)
            }
            else -> if (which >= 0) selectedIndex = which
        }
    }

    fun setListener(listener: OnUnitSelectListener) {
        this.listener = listener
    }

    interface OnUnitSelectListener {
        fun onUnitSelected(unit: MeasurementUnit)
    }

    companion object {
        private const val ARG_INITIAL_UNIT = "ARG_INITIAL_UNIT"
        private const val STATE_SELECTED_INDEX = "STATE_SELECTED_INDEX"
        val TAG = "UnitSelectorDialogFragment"
        fun newInstance(initialUnit: MeasurementUnit): UnitSelectorDialogFragment {
            val args = Bundle()
            args.putString(ARG_INITIAL_UNIT, initialUnit.key)
            val fragment = UnitSelectorDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
