/*
 * Wraps an indeterminate ProgressDialog in a dialog fragment. The message and the cancelable flag
 * travel through fragment arguments and properties, so they are available again when the dialog is
 * built in onCreateDialog. Callers either use newInstance directly or set up a Builder, which can
 * also attach a target fragment and request code before showing.
 */
package io.moj.motion.base.core

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.moj.motion.base.R
import io.moj.motion.base.analytics.Screen
import io.moj.motion.base.core.shared.ResultDialogFragment

class ProgressDialogFragment() : ResultDialogFragment() {

    companion object {
        @JvmOverloads
        fun newInstance(message: String?, cancelable: Boolean = true): ProgressDialogFragment {
            val args = Bundle()
            args.putString(ARG_MESSAGE, message)
            val fragment = ProgressDialogFragment()
            // isCancelable is read again in onCreateDialog, so it also decides whether touching
            // outside the dialog closes it.
            fragment.isCancelable = cancelable
            fragment.arguments = args
            return fragment
        }

        private const val ARG_MESSAGE = "ARG_MESSAGE"

        val TAG: String = "ProgressDialogFragment"
    }

    override val screen: Screen
        get() = Screen.DO_NOT_TRACK

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val typedValue = TypedValue()
        // With resolveRefs set to true, the theme attribute is resolved through any references,
        // and the value in data is passed to the dialog as its theme.
        requireActivity().theme.resolveAttribute(R.attr.widgetDialogProgress, typedValue, true)
        val style = typedValue.data
        return ProgressDialog(activity, style).apply {
            setMessage(requireArguments().getString(ARG_MESSAGE))
            isIndeterminate = true
            setCanceledOnTouchOutside(isCancelable)
        }
    }

    class Builder(private val context: Context) {

        private var requestCode: Int? = null
        private var message: String? = null
        private var targetFragment: Fragment? = null
        private var cancelable: Boolean = true

        fun message(text: String): Builder {
            this.message = text
            return this
        }

        fun message(@StringRes textResId: Int): Builder {
            // The string is resolved immediately through the builder's context.
            return message(context.getString(textResId))
        }

        fun target(target: Fragment, requestCode: Int): Builder {
            this.targetFragment = target
            this.requestCode = requestCode
            return this
        }

        fun cancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun build(): ProgressDialogFragment {
            val dialog = ProgressDialogFragment.newInstance(message = message, cancelable = cancelable)
            if (targetFragment != null) {
                // The non-null assertion holds because target() always sets requestCode together
                // with targetFragment.
                dialog.setTargetFragment(targetFragment, requestCode!!)
            }
            return dialog
        }

        fun show(fragmentManager: FragmentManager, tag: String) {
            build().show(fragmentManager, tag)
        }
    }
}
