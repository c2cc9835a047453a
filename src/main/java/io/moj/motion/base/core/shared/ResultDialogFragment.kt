/*
 * Base dialog that reports outcomes to its target fragment's onActivityResult, using the target
 * request code, as an activity result would. The RESULT_ constants are the DialogInterface button
 * ids, and cancelling reports RESULT_CANCELED with an empty Intent.
 */
package io.moj.motion.base.core.shared

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent

abstract class ResultDialogFragment : BaseDialogFragment() {

    companion object {
        const val RESULT_POSITIVE = DialogInterface.BUTTON_POSITIVE
        const val RESULT_NEGATIVE = DialogInterface.BUTTON_NEGATIVE
        const val RESULT_NEUTRAL = DialogInterface.BUTTON_NEUTRAL
    }

    fun onResult(resultCode: Int, data: Intent?) {
        targetFragment?.onActivityResult(targetRequestCode, resultCode, data)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onResult(Activity.RESULT_CANCELED, Intent())
    }

}
