/*
 * Base for onboarding dialogs. Subclasses supply their layout through the abstract createView, and
 * this class wraps it in an AlertDialog and wires an optional close icon that cancels the dialog.
 */
package io.moj.mobile.android.motion.ui.onboarding.shared

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.ResultDialogFragment

abstract class OnboardingDialogFragment : ResultDialogFragment(), View.OnClickListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val view: View = createView()
        val builder = AlertDialog.Builder(requireContext())

        // The safe call keeps the close icon optional in subclass layouts.
        view.findViewById<View>(R.id.img_close)?.setOnClickListener(this)
        builder.setView(view)

        return builder.create()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // cancel() rather than dismiss(), so the dialog's cancel path runs.
            R.id.img_close -> dialog?.cancel()
            else -> Unit
        }
    }

    // region Views

    fun createView(): View {
        val view = createView(LayoutInflater.from(context), null, null)
        view.findViewById<View>(R.id.img_close)?.setOnClickListener(this)
        return view
    }

    abstract fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    // endregion

}
