/*
 * Shows a dialog for editing a vehicle VIN and returns the accepted value to its caller through
 * onResult as an Intent extra. The text field starts with the VIN passed to newInstance and can be
 * refilled from VinScanActivity, which the camera button launches and whose result arrives in
 * onActivityResult. Both the dialog's OK button and its View click handler lead to deliverResult.
 * deliverResult validates the input and either delivers and dismisses, or leaves the dialog open
 * and shows the error on the field. Callers read the value back with getResult, which uses the
 * same EXTRA_VIN key that newInstance writes.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.ResultDialogFragment
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.widget.StickyTextInputLayout

class VinEditDialogFragment : ResultDialogFragment(), DialogInterface.OnClickListener,
    DialogInterface.OnShowListener, View.OnClickListener {
    private var vinTakePhotoButton: View? = null
    private var vin: String? = null
    private var vinEditText: StickyTextInputLayout? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogLayout = LayoutInflater.from(context).inflate(R.layout.fragment_vin_edit, null, false)

        vin = arguments?.getString(EXTRA_VIN)
        vinEditText = dialogLayout.findViewById(R.id.edit_vin)
        vinEditText!!.setText(vin)
        vinEditText!!.setInputType(INPUT_TYPE_VIN)

        vinTakePhotoButton = dialogLayout.findViewById(R.id.img_take_vin_photo)
        vinTakePhotoButton!!.setOnClickListener(this)

        val builder = AlertDialog.Builder(requireContext()).setView(dialogLayout)
        builder.setPositiveButton(R.string.ok, this)
        builder.setNegativeButton(R.string.cancel, this)

        val dialog = builder.create()
        dialog.setOnShowListener(this)
        return dialog
    }

    /**
     * Puts the cursor after any existing text and opens the keyboard. It also replaces the
     * positive button's click handler with this fragment's View handler, so a tap no longer closes
     * the dialog on its own and an invalid VIN keeps the dialog open with its error showing.
     */
    override fun onShow(dialog: DialogInterface) {
        val editText = vinEditText!!.editText!!
        editText.setSelection(editText.text.length)
        ViewUtils.showSoftKeyboard(editText)

        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        deliverResult(which)
    }

    /**
     * Any button other than positive or negative does nothing here. Only a valid positive tap and
     * the negative tap dismiss the dialog.
     */
    private fun deliverResult(which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            val inputVin = vinEditText!!.getText().toString()
            val errorMessage = validateVin(inputVin)
            if (errorMessage == null) {
                trackEvent(Event.HOME_SCREEN_EDIT_CAR_DEVICE_VIN_SAVE_TAPPED)
                val data = Intent()
                data.putExtra(EXTRA_VIN, inputVin)
                onResult(which, data)
                dismiss()
            } else {
                trackEvent(Event.HOME_SCREEN_EDIT_CAR_DEVICE_VIN_ERROR_VIN_INVALID)
                vinEditText!!.setError(errorMessage)
            }
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            trackEvent(Event.HOME_SCREEN_EDIT_CAR_DEVICE_VIN_BACK_TAPPED)
            dismiss()
        }
    }

    /**
     * Returns null when the VIN is acceptable, otherwise the error text. Characters are checked
     * before length: "1hg" fails on characters, and "1HGCM82633A00435" (16 chars) or an empty
     * string fails on length. Null input yields no error.
     */
    private fun validateVin(inputVin: String?): String? {
        var errorMessage: String? = null
        if (inputVin != null) {
            if (!inputVin.matches(Regex("[0-9A-Z]*"))) {
                errorMessage = getString(R.string.car_profile_vin_invalid_characters)
            } else if (!inputVin.matches(Regex(".{17}"))) {
                errorMessage = getString(R.string.car_profile_vin_error_length)
            }
        }

        return errorMessage
    }

    /**
     * A scanned VIN replaces the field text and the cursor is moved to its end. Any other request
     * code or a cancelled scan leaves the field unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_SCAN_VIN && resultCode == Activity.RESULT_OK) {
            val vinValue = VinScanActivity.getScanVinResult(data)
            vin = vinValue
            vinEditText?.let {
                it.setText(vinValue)
                it.editText?.let { editText ->
                    editText.setSelection(editText.text.length)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The photo button starts the scanner. Every other view registered here, which is the positive
     * button hooked up in onShow, is treated as a positive tap.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.img_take_vin_photo) {
            trackEvent(Event.HOME_SCREEN_EDIT_CAR_DEVICE_VIN_SCAN_VIN_TAPPED)
            startActivityForResult(VinScanActivity.newIntent(requireContext()), REQUEST_CODE_SCAN_VIN)
        } else {
            deliverResult(DialogInterface.BUTTON_POSITIVE)
        }
    }

    companion object {
        val TAG: String = "VinEditDialogFragment"

        private const val EXTRA_VIN = "EXTRA_VIN"
        private const val INPUT_TYPE_VIN = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_CLASS_TEXT
        private const val REQUEST_CODE_SCAN_VIN = 5

        fun newInstance(vin: String): VinEditDialogFragment {
            val frag = VinEditDialogFragment()
            val args = Bundle()
            args.putString(EXTRA_VIN, vin)
            frag.arguments = args

            return frag
        }

        fun getResult(data: Intent?): String? {
            return data?.getStringExtra(EXTRA_VIN)
        }
    }
}
