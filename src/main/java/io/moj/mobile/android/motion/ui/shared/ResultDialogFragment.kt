/*
 * Passes results back to the target fragment through onActivityResult, using dialog button ids as
 * result codes.
 */
package io.moj.mobile.android.motion.ui.shared

import android.content.DialogInterface
import android.content.Intent

abstract class ResultDialogFragment : BaseDialogFragment() {

    companion object {
        const val RESULT_NEUTRAL = DialogInterface.BUTTON_NEUTRAL
        const val RESULT_NEGATIVE = DialogInterface.BUTTON_NEGATIVE
        const val RESULT_POSITIVE = DialogInterface.BUTTON_POSITIVE
    }

    fun onResult(resultCode: Int, data: Intent?) {
        // Without a target fragment, the result is dropped.
        targetFragment?.onActivityResult(targetRequestCode, resultCode, data)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling sends 0, which matches none of the RESULT_ codes, together with an empty
        // Intent.
        onResult(0, Intent())
    }
}
