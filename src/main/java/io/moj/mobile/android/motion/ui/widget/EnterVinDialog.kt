/*
 * Shows two missing-VIN alerts through AlertDialogFragment. showVinEditingDisabledAlert only
 * informs, with a single OK button. show offers OK and Cancel, and OK opens CarActivity for the
 * given asset id. That second dialog's click handling lives in a private listener that holds the
 * context only weakly.
 */
package io.moj.mobile.android.motion.ui.widget

import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.FragmentManager

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.settings.cars.edit.CarActivity
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment

import java.lang.ref.WeakReference

class EnterVinDialog(val context: Context, val fragmentManager: FragmentManager) {
  private val TAG_DIALOG_NO_VIN = "TAG_DIALOG_NO_VIN"

  /**
   * Public entry point for the alert that can lead to editing the car.
   */
  fun show(assetId: String) = showVinEnteringAlert(assetId)

  fun showVinEditingDisabledAlert() {
    AlertDialogFragment.Builder(context)
      .title(R.string.repairpal_service_error_no_vin_title)
      .message(R.string.no_vin_message)
      .positiveButton(R.string.ok)
      .show(fragmentManager, "AlertDialogFragment")
  }

  private fun showVinEnteringAlert(assetId: String) {
    // Title and message are the missing-VIN strings, with OK as the positive button and Cancel as
    // the negative one.
    val dialog = AlertDialogFragment.newInstance(
      R.string.repairpal_service_error_no_vin_title,
      context.getString(R.string.repairpal_service_error_no_vin_message),
      context.getString(R.string.ok),
      null,
      context.getString(R.string.cancel),
      true)
    dialog.setOnClickListener(NoVinDialogListener(context, assetId))
    // The tag lets the fragment manager find this dialog later.
    dialog.show(fragmentManager, TAG_DIALOG_NO_VIN)
  }

  private class NoVinDialogListener(parent: Context, private val currentAssetId: String) : DialogInterface.OnClickListener {
    /**
     * A weak reference keeps the listener from holding the context alive. If the context has been
     * collected by the time of the click, nothing is started.
     */
    private val parentRef: WeakReference<Context> = WeakReference(parent)

    override fun onClick(dialog: DialogInterface, which: Int) {
      // Only OK opens CarActivity, while Cancel and any other button do nothing.
      if (which == DialogInterface.BUTTON_POSITIVE) {
        val context = parentRef.get()
        context?.startActivity(CarActivity.newIntent(context, currentAssetId))
      }
    }
  }
}
