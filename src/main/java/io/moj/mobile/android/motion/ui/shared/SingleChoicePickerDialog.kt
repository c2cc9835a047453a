/*
 * Shows a cancelable alert dialog whose title, string list and preselected item all come from its
 * arguments bundle. When OK is pressed, it returns the chosen string through onResult.
 * onCreateDialog builds a SimpleListAdapter tinted with the theme's colorPrimary and loads it.
 * onClick later reads that adapter's selection, so onCreateDialog must have run before any button
 * press. Callers create the dialog with newInstance and read the answer with
 * getSelectionFromResult.
 */
package io.moj.mobile.android.motion.ui.shared

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.extension.getDefaultString
import io.moj.mobile.module.utility.android.extension.string
import io.moj.mobile.module.utility.android.extension.stringArrayList
import io.moj.mobile.module.utility.android.view.ThemeUtils

/**
 * A dialog that lets the user pick one item from a list of strings.
 */
class SingleChoicePickerDialog : ResultDialogFragment(), DialogInterface.OnClickListener {
    private var listView: ListView? = null
    private var adapter: SimpleListAdapter? = null

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.fragment_single_choice_picker, null, false)
        // requireArguments throws when the dialog was created without arguments, so it must be
        // built through newInstance or given newArguments.
        rootView.findViewById<TextView>(R.id.txt_title).text = requireArguments().getString(ARG_TITLE)

        listView = rootView.findViewById(R.id.list)
        adapter = SimpleListAdapter(
            requireContext(),
            ThemeUtils.getTypedValue(requireContext(), R.attr.colorPrimary).data
        )
        listView!!.adapter = adapter
        adapter!!.setList(arguments.stringArrayList(ARG_LIST), arguments.string(ARG_SELECTED_ITEM))

        return AlertDialog.Builder(requireActivity())
            .setNegativeButton(R.string.cancel, this)
            .setPositiveButton(R.string.ok, this)
            .setCancelable(true)
            .also { isCancelable = true }
            .setView(rootView)
            .create()
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                val intent = Intent()
                // selectedItem is null when nothing was preselected and no row was tapped, so the
                // extra can be null.
                intent.putExtra(RESULT_TEXT, adapter!!.selectedItem)
                onResult(which, intent)
            }
            else -> onCancel(dialog!!)
        }
    }

    override val screenSuffix: String?
        get() {
            // Absent arguments make the suffix null. A missing key makes getInt return 0, and that
            // 0 is passed on to getDefaultString.
            val titleResId = arguments?.getInt(ARG_TITLE_RES_ID) ?: return null
            return context?.getDefaultString(titleResId)
        }

    companion object {
        private const val ARG_LIST = "ARG_LIST"
        private const val ARG_SELECTED_ITEM = "ARG_SELECTED_ITEM"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_TITLE_RES_ID = "ARG_TITLE_RES_ID"
        const val RESULT_TEXT = "RESULT_TEXT"
        val TAG = "SingleChoicePickerDialog"

        fun newInstance(
            title: String,
            list: List<String>,
            selectedItem: String?,
            titleResId: Int
        ): SingleChoicePickerDialog {
            return SingleChoicePickerDialog().apply {
                arguments = newArguments(title, list, selectedItem, titleResId)
            }
        }

        fun newArguments(
            title: String,
            list: List<String>,
            selectedItem: String?,
            titleResId: Int
        ): Bundle {
            return Bundle().apply {
                putStringArrayList(ARG_LIST, ArrayList(list))
                putString(ARG_SELECTED_ITEM, selectedItem)
                putString(ARG_TITLE, title)
                putInt(ARG_TITLE_RES_ID, titleResId)
            }
        }

        /**
         * Returns null when the intent is null or has no RESULT_TEXT extra.
         */
        fun getSelectionFromResult(intent: Intent?): String? {
            return intent?.getStringExtra(RESULT_TEXT)
        }
    }
}
