/*
 * Shows a full-screen dialog where the user picks vehicles by id, and returns the chosen ids
 * through onResult with RESULT_OK. The arguments from newInstance supply the description, the
 * first selection and an optional error text. The vehicle list arrives on its own through
 * setVehicles and reaches the adapter once the adapter exists. The Done menu item and the back key
 * both go through checkOnResult, which blocks an empty selection only when an error text was
 * given. The toolbar's navigation button dismisses without a result, and the current selection is
 * saved across recreation.
 */
package io.moj.mobile.android.motion.ui.shared

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.widget.DividerItemDecoration
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.analytics.Screen
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.util.setupBackNavigationForAccessibility

class CarPickerFragment : ResultDialogFragment(), View.OnClickListener, DialogInterface.OnKeyListener,
    CarPickerAdapter.OnCarCheckListener {

    override val screen: Screen? = null

    /**
     * Held here because setVehicles may run before onCreateDialog builds the adapter;
     * updateDisplay passes it on later.
     */
    private var vehicles: List<Asset>? = null
    private lateinit var adapter: CarPickerAdapter
    private var deselectTextView: TextView? = null

    /**
     * A non-empty value means at least one vehicle must be chosen; a null or empty value shows the
     * check/uncheck-all row instead.
     */
    private var noSelectionError: String? = null

    /**
     * Reads the adapter, so it throws if used before onCreateDialog has set the adapter.
     */
    private val selectedVehicles: List<String>
        get() = adapter.selectedVehicles.toList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.fragment_car_picker_list, null, false)

        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.settings_car_selector_title)
        toolbar.inflateMenu(R.menu.menu_done)
        toolbar.setOnMenuItemClickListener {
            checkOnResult()
            true
        }

        setupBackNavigationForAccessibility(toolbar, R.attr.bodyTextOneColor)
        toolbar.setNavigationOnClickListener(this)

        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(requireContext()))

        val txtDescription = rootView.findViewById<TextView>(R.id.txt_description)
        val description = requireArguments().getString(EXTRA_DESCRIPTION)
        txtDescription.text = description
        // newInstance always stores a non-null string, so an empty description still leaves the
        // view visible.
        txtDescription.visibility = if (description == null) View.GONE else View.VISIBLE

        // Tints every icon set on the description with the theme's accent colour.
        for (drawable in txtDescription.compoundDrawablesRelative.filterNotNull()) {
            drawable.setColorFilter(
                requireContext().resolveColorAttr(R.attr.accentTwoColor), PorterDuff.Mode.SRC_ATOP
            )
        }

        noSelectionError = requireArguments().getString(EXTRA_NO_SELECTION_ERROR)
        adapter = CarPickerAdapter(requireContext())
        recyclerView.adapter = adapter

        // An empty selection is allowed here, so offer a check/uncheck all control
        if (TextUtils.isEmpty(noSelectionError)) {
            val container = rootView.findViewById<View>(R.id.container_deselect_cars)
            container.visibility = View.VISIBLE
            container.setOnClickListener(this)
            deselectTextView = container.findViewById(R.id.txt_title)
            adapter.setOnCarCheckListener(this)
        }
        // Pushes any vehicles that setVehicles delivered before the dialog was built.
        updateDisplay()
        var selectedVehicleIds: ArrayList<String>? = null
        // On first creation the selection comes from the arguments; after recreation the saved
        // state is used, so changes the user made are not lost.
        if (savedInstanceState == null) {
            selectedVehicleIds = arguments?.getStringArrayList(EXTRA_SELECTED_VEHICLES)
        } else {
            selectedVehicleIds = savedInstanceState.getStringArrayList(EXTRA_SELECTED_VEHICLES)
        }
        if (selectedVehicleIds == null) {
            selectedVehicleIds = ArrayList<String>()
        }

        adapter.setSelectedVehicles(selectedVehicleIds)

        return AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog_Fullscreen)
            .setView(rootView)
            .create()
    }

    override fun onResume() {
        super.onResume()
        // The dialog exists only once onCreateDialog has run, so the back-key listener is attached
        // here.
        if (dialog != null) {
            dialog!!.setOnKeyListener(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList(EXTRA_SELECTED_VEHICLES, ArrayList(selectedVehicles))

    }

    /**
     * Only two views use this listener: the check/uncheck-all row and the toolbar's navigation
     * button, which closes without sending a result.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.container_deselect_cars) {
            adapter.checkUncheckVehicles()
        } else {
            dismiss()
        }
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
        // Acts only on key release, so one press runs checkOnResult once. Returning true when the
        // check fails consumes the key and keeps the dialog open behind the error. On success the
        // dialog is already dismissed and false is returned.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
            !checkOnResult()
        } else {
            false
        }
    }

    /**
     * Returns true after it delivers the ids and dismisses, and false when it shows the
     * empty-selection error instead.
     */
    private fun checkOnResult(): Boolean {
        val selectedVehicles = selectedVehicles
        if (!TextUtils.isEmpty(noSelectionError) && selectedVehicles.isEmpty()) {
            // Show error
            AlertDialogFragment.Builder(requireContext())
                .title(R.string.settings_car_selector_error_title)
                .message(noSelectionError!!)
                .positiveButton(R.string.ok)
                .build()
                .show(parentFragmentManager, "AlertDialogFragment")
            return false
        }

        val data = Intent()
        data.putExtra(EXTRA_SELECTED_VEHICLES, ArrayList(selectedVehicles))
        onResult(Activity.RESULT_OK, data)
        dismiss()
        return true
    }

    fun setVehicles(vehicles: List<Asset>) {
        this.vehicles = vehicles
        updateDisplay()
    }

    private fun updateDisplay() {
        // Skips work until onCreateDialog creates the adapter; a vehicle list that was never set
        // is sent as an empty list.
        if (this::adapter.isInitialized) {
            adapter.setVehicles(vehicles ?: ArrayList<Asset>())
        }
    }

    /**
     * Only registered when the check-all row is enabled, which is the same branch that sets
     * deselectTextView. When checked is true the label offers "uncheck all", otherwise "check
     * all".
     */
    override fun onCarChecked(checked: Boolean) {
        deselectTextView!!.setText(
            if (checked) R.string.settings_geofences_car_picker_uncheck_all
            else R.string.settings_geofences_car_picker_check_all
        )
    }

    companion object {
        val TAG = "CarPickerFragment"

        private const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"
        private const val EXTRA_SELECTED_VEHICLES = "EXTRA_SELECTED_VEHICLES"
        private const val EXTRA_NO_SELECTION_ERROR = "EXTRA_NO_SELECTION_ERROR"

        /**
         * An empty noSelectionError lets the user confirm with no vehicles selected.
         */
        fun newInstance(
            description: String,
            selectedVehicles: List<String>,
            noSelectionError: String
        ): CarPickerFragment {
            val fragment = CarPickerFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_DESCRIPTION, description)
            bundle.putString(EXTRA_NO_SELECTION_ERROR, noSelectionError)
            bundle.putStringArrayList(EXTRA_SELECTED_VEHICLES, ArrayList(selectedVehicles))
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Reads back the ids that checkOnResult put in the result; returns null for a null intent
         * or a missing extra.
         */
        fun getSelectedVehicles(result: Intent?): List<String>? {
            return result?.getStringArrayListExtra(EXTRA_SELECTED_VEHICLES)
        }
    }
}
