/*
 * Shows a bottom-sheet dialog holding one radio group, used for a sort, price filter or location
 * choice depending on an int stored in its arguments. That type picks both the inflated layout and
 * the GasStationsPresenterV2 subclass that drives the group, and the presenter forwards changes to
 * the listener held here. Callers create it through newInstance and must set the listener before
 * the dialog is built.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.filter

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.moj.mobile.android.motion.R

class GasStationsFilterDialogFragmentV2 : BottomSheetDialogFragment() {
    lateinit var presenter: GasStationsPresenterV2
    private var listener: GasStationsPresenterV2.OnRadioButtonChangedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val arguments = arguments
        // Without arguments the type is EXTRA_SORT_TYPE; getInt also returns 0, the same sort
        // type, when the key is absent from an existing bundle.
        val type = arguments?.getInt(EXTRA_CRITERIA) ?: EXTRA_SORT_TYPE
        val layoutReference = getLayoutByType(type)
        val container =
            LayoutInflater.from(context).inflate(layoutReference, null, false)
        // The listener is handed over at this point, so setting it after the dialog is created
        // does not reach the presenter.
        presenter = createPresenter(type, container)
        dialog.setContentView(container)
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Detaches the radio group's change listener so no further selections are pushed once the
        // sheet is cancelled.
        presenter.clearListener()
    }

    fun setOnRadioButtonChangedListener(listener: GasStationsPresenterV2.OnRadioButtonChangedListener?) {
        this.listener = listener
    }

    /**
     * Each type must pair with a layout that contains the radio group the presenter looks up;
     * unknown types fall back to the price filter presenter here and to its layout in
     * getLayoutByType.
     */
    private fun createPresenter(type: Int, view: View): GasStationsPresenterV2 =
        when (type) {
            EXTRA_SORT_TYPE -> GasStationsSortPresenterV2(view, listener)
            EXTRA_FILTER_TYPE -> GasStationsFilterPresenterV2(view, listener)
            EXTRA_LOCATION_TYPE -> GasStationsLocationPresenterV2(view, listener)
            else -> GasStationsFilterPresenterV2(view, listener)
        }

    private fun getLayoutByType(type: Int) = when (type) {
        EXTRA_SORT_TYPE -> R.layout.fragment_gas_stations_dialog_sort_v2
        EXTRA_FILTER_TYPE -> R.layout.fragment_gas_stations_dialog_filter_v2
        EXTRA_LOCATION_TYPE -> R.layout.fragment_gas_stations_dialog_location_v2
        else -> R.layout.fragment_gas_stations_dialog_filter_v2
    }

    companion object {
        const val EXTRA_CRITERIA = "EXTRA_CRITERIA"
        const val EXTRA_SORT_TYPE = 0
        const val EXTRA_FILTER_TYPE = 1
        const val EXTRA_LOCATION_TYPE = 2
        fun newInstance(type: Int): GasStationsFilterDialogFragmentV2 =
            GasStationsFilterDialogFragmentV2().apply {
                isCancelable = true
                arguments = newArguments(type)
            }

        fun newArguments(type: Int): Bundle {
            val args = Bundle()
            args.putInt(EXTRA_CRITERIA, type)
            return args
        }
    }
}
