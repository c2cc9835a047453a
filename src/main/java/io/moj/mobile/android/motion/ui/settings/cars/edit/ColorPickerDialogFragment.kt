/*
 * Shows a dialog listing colors through ColorPickerAdapter and reports the picked color's key to
 * the caller. newInstance stores the initial color key in the arguments, and onCreateDialog parses
 * it back with AssetColor.fromString and marks it in the adapter. Row clicks update both the
 * fragment's selectedColor and the adapter. The OK button sends that selection as EXTRA_COLOR
 * through onResult before dismissing.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.ResultDialogFragment
import io.moj.mobile.module.utility.android.extension.enableTopScrollIndicators
import io.moj.motion.base.analytics.Screen
import io.moj.motion.base.core.model.AssetColor

class ColorPickerDialogFragment : ResultDialogFragment(), AdapterView.OnItemClickListener, DialogInterface.OnClickListener {
    private var adapter: ColorPickerAdapter? = null
    private var selectedColor: AssetColor? = null

    override val screen: Screen? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with a null parent because AlertDialog.Builder.setView attaches the view
        // itself.
        val rootView = LayoutInflater.from(context).inflate(R.layout.fragment_color_picker, null, false)

        selectedColor = AssetColor.fromString(arguments?.getString(EXTRA_SELECTED_COLOR))

        val listView = rootView.findViewById<ListView>(R.id.list)
        listView.enableTopScrollIndicators()

        adapter = ColorPickerAdapter(requireContext())
        // The argument must parse to a non-null color here, and the list draws that row as checked
        // from the start.
        adapter!!.setSelectedColor(selectedColor!!)
        listView.adapter = adapter
        listView.onItemClickListener = this

        return AlertDialog.Builder(requireContext())
                .setView(rootView)
                .setPositiveButton(R.string.ok, this)
                .setNegativeButton(R.string.cancel, this)
                .create()
    }

    /**
     * A tap only changes state here, and nothing goes out until the positive button is pressed, so
     * tapping rows and then pressing Cancel never calls onResult.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        selectedColor = adapter!!.getItem(position)
        adapter!!.setSelectedColor(selectedColor!!)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Both buttons arrive here because onCreateDialog registers this object as the listener
        // for each of them.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (selectedColor != null) {
                val intent = Intent()
                // The color's key string is sent, which is the same form newInstance stores and
                // fromString parses.
                intent.putExtra(EXTRA_COLOR, selectedColor!!.key)
                onResult(which, intent)
                dismiss()
            }
        } else if (which >= 0) {
            dismiss()
        }
    }

    companion object {
        const val EXTRA_SELECTED_COLOR = "EXTRA_SELECTED_COLOR"
        const val EXTRA_COLOR = "EXTRA_COLOR"

        val TAG = "ColorPickerDialogFragment"

        /**
         * onCreateDialog reads EXTRA_SELECTED_COLOR from the arguments, so the dialog expects to
         * be built through this factory.
         */
        fun newInstance(selected: AssetColor) = ColorPickerDialogFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_SELECTED_COLOR, selected.key)
            }
        }
    }
}
