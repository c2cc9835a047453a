/*
 * Shows an alert dialog whose title, message and up to three buttons are read back from the
 * fragment's arguments Bundle each time onCreateDialog runs. Callers fill that Bundle through the
 * Builder or the companion newInstance overloads, which all end in newArguments and also set
 * cancelability. The Builder can also attach a target fragment and request code. A button click
 * first reports to onResult with the button constant and an empty Intent, then to the optional
 * click listener; a cancel goes to the superclass and then to the optional cancel listener.
 * isShown is set in show and cleared on any click or cancel.
 */
package io.moj.mobile.android.motion.ui.shared

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.extension.getDefaultString

/**
 * Alert dialog fragment.
 */
open class AlertDialogFragment : ResultDialogFragment(),
    DialogInterface.OnClickListener {

    /**
     * Held only as in-memory fields on this instance, unlike the texts, which live in the
     * arguments Bundle.
     */
    private var clickListener: DialogInterface.OnClickListener? = null
    private var cancelListener: DialogInterface.OnCancelListener? = null
    private var title: String? = null
    /**
     * Becomes true just before the dialog is shown and false once a button is clicked or the
     * dialog is cancelled; read through isShown().
     */
    private var isShown = false

    @SuppressWarnings("CyclomaticComplexMethod")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(requireActivity(), R.style.Widget_Dialog_Customized)

        // Get extras
        title = arguments?.getInt(ARG_TITLE_RES_ID)?.let { resId ->
            when (resId) {
                // Bundle.getInt returns 0 when the key is absent, so a missing title id and an
                // explicit 0 both give an empty title, which the check below then skips.
                0 -> ""
                else -> {
                    val customStr = arguments?.getString(ARG_OPTIONAL_PLACEHOLDER)

                    // With a placeholder such as "Car", the title resource is formatted with it as
                    // its one argument; without one this yields null and the elvis falls back to
                    // the unformatted resource string.
                    when (customStr) {
                        null -> null
                        else -> context?.getString(resId, customStr)
                    } ?: context?.getString(resId)
                }
            }
        }

        // A null or empty title leaves the builder without a title row.
        if (!title.isNullOrEmpty()) {
            builder.setTitle(title)
        }

        val message = arguments?.getString(ARG_MESSAGE)
        if (!message.isNullOrEmpty()) {
            builder.setMessage(message)
        }

        // Each button is added only when its text is non-empty, and each registers this fragment
        // as its listener, so every click lands in onClick with which set to that button's
        // DialogInterface constant.
        val posText = arguments?.getString(ARG_POSITIVE_TEXT)
        if (!posText.isNullOrEmpty()) {
            builder.setPositiveButton(
                    posText,
                    this)
        }

        val neutralText = arguments?.getString(ARG_NEUTRAL_TEXT)
        if (!neutralText.isNullOrEmpty()) {
            builder.setNeutralButton(
                    neutralText,
                    this)
        }

        val negText = arguments?.getString(ARG_NEGATIVE_TEXT)
        if (!negText.isNullOrEmpty()) {
            builder.setNegativeButton(
                    negText,
                    this)
        }

        return builder.create()
    }

    override fun onClick(
            dialog: DialogInterface,
            which: Int
                        ) {
        // Cleared before the callbacks run, so a listener that checks isShown() already sees
        // false.
        isShown = false

        // Fire onResult
        onResult(which, Intent())

        clickListener?.onClick(dialog, which)
    }

    /**
     * Cancelling by back press or an outside touch only happens when isCancelable is true;
     * superclass handling runs before the registered listener.
     */
    override fun onCancel(dialog: DialogInterface) {
        isShown = false
        super.onCancel(dialog)
        cancelListener?.onCancel(dialog)
    }

    override fun show(
            manager: FragmentManager,
            tag: String?
                     ) {
        // Set before super.show so isShown() is true from the moment the show transaction is
        // requested.
        isShown = true
        super.show(manager, tag)
    }

    /**
     * Resolves the title resource with getDefaultString; 0 or a missing id gives "", and a missing
     * Bundle or detached context gives null.
     */
    override val screenSuffix: String? get() = arguments?.getInt(ARG_TITLE_RES_ID)?.let { resId ->
        when (resId) {
            0 -> ""

            else -> {
                context?.getDefaultString(resId)
            }
        }

    }

    fun setOnClickListener(clickListener: DialogInterface.OnClickListener) {
        this.clickListener = clickListener
    }

    fun setOnCancelListener(cancelListener: DialogInterface.OnCancelListener) {
        this.cancelListener = cancelListener
    }

    fun isShown(): Boolean = isShown

    /**
     * Builds instance of Alert dialog.
     * By default created instance will be set as cancelable.
     */
    @SuppressWarnings("MethodOverloading")
    class Builder @JvmOverloads constructor(private val context: Context) {

        /**
         * 0 means no title, matching how onCreateDialog treats the id.
         */
        private var titleResId: Int = 0
        private var message: String? = null
        private var positiveButtonText: String? = null
        private var negativeButtonText: String? = null
        private var neutralButtonText: String? = null

        private var targetFragment: Fragment? = null
        /**
         * Only assigned together with targetFragment in target(), which is what makes the non-null
         * assertion in build hold.
         */
        private var requestCode: Int? = null
        /**
         * Dialogs built here are cancelable unless cancelable(false) is called.
         */
        private var cancelable = true
        private var optionalPlaceholder: String? = null

        fun title(
                titleResId: Int,
                optionalPlaceholder: String? = null
                 ): Builder {
            this.titleResId = titleResId
            this.optionalPlaceholder = optionalPlaceholder
            return this
        }

        fun message(text: String): Builder {
            this.message = text
            return this
        }

        /**
         * Resource overloads resolve the text at once with the builder's context, so only the
         * final string goes into the arguments.
         */
        fun message(textResId: Int): Builder {
            return message(context.getString(textResId))
        }

        fun positiveButton(text: String): Builder {
            this.positiveButtonText = text
            return this
        }

        fun positiveButton(textResId: Int): Builder {
            return positiveButton(context.getString(textResId))
        }

        fun negativeButton(text: String): Builder {
            this.negativeButtonText = text
            return this
        }

        fun negativeButton(textResId: Int): Builder {
            return negativeButton(context.getString(textResId))
        }

        fun neutralButton(text: String): Builder {
            this.neutralButtonText = text
            return this
        }

        fun neutralButton(textResId: Int): Builder {
            return neutralButton(context.getString(textResId))
        }

        fun target(
                target: Fragment,
                requestCode: Int
                  ): Builder {
            this.targetFragment = target
            this.requestCode = requestCode
            return this
        }

        @Suppress("BooleanLiteralArgument")
        fun cancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun build(): AlertDialogFragment {
            // Goes through the full newInstance overload, so a Builder with nothing set yields a
            // dialog with no title, message or buttons.
            val fragment = newInstance(
                    titleResId,
                    message,
                    positiveButtonText,
                    neutralButtonText,
                    negativeButtonText,
                    cancelable,
                    optionalPlaceholder
                                      )

            // Set target
            targetFragment?.let {
                fragment.setTargetFragment(it, requestCode!!)
            }

            return fragment
        }

        fun show(
                fragmentManager: FragmentManager,
                tag: String
                ) {
            // Creates a new fragment on every call; the Builder itself can be reused.
            build().show(fragmentManager, tag)
        }
    }

    companion object {

        /**
         * Bundle keys shared between newArguments, which writes them, and onCreateDialog and
         * screenSuffix, which read them.
         */
        internal const val ARG_TITLE_RES_ID = "ARG_TITLE_RES_ID"
        internal const val ARG_MESSAGE = "ARG_MESSAGE"
        internal const val ARG_POSITIVE_TEXT = "ARG_POSITIVE_TEXT"
        internal const val ARG_NEUTRAL_TEXT = "ARG_NEUTRAL_TEXT"
        internal const val ARG_NEGATIVE_TEXT = "ARG_NEGATIVE_TEXT"
        internal const val ARG_OPTIONAL_PLACEHOLDER = "ARG_OPTIONAL_PLACEHOLDER"

        /**
         * Passes 0 as the title id, so dialogs made this way have no title.
         */
        fun newInstance(
                message: String?,
                positiveText: String?,
                neutralText: String?,
                negativeText: String?,
                cancelable: Boolean,
                optionalPlaceholder: String? = null
                       ): AlertDialogFragment =
            newInstance(0, message, positiveText, neutralText, negativeText, cancelable, optionalPlaceholder)

        /**
         * Passes null for the neutral text and no placeholder, so only positive and negative
         * buttons can appear.
         */
        fun newInstance(
                titleResId: Int?,
                message: String?,
                positiveText: String?,
                negativeText: String?,
                cancelable: Boolean = true
                       ): AlertDialogFragment =
            newInstance(titleResId, message, positiveText, null, negativeText, cancelable)

        fun newInstance(
                titleResId: Int?,
                message: String?,
                positiveText: String?,
                neutralText: String?,
                negativeText: String?,
                cancelable: Boolean,
                optionalPlaceholder: String? = null
                       ): AlertDialogFragment {

            // Setup args
            val args = newArguments(
                    titleResId,
                    message,
                    positiveText,
                    neutralText,
                    negativeText,
                    optionalPlaceholder
                                   )

            // Create instance
            val fragment = AlertDialogFragment()

            // Set properties
            fragment.arguments = args
            // DialogFragment.isCancelable decides whether back presses and outside touches cancel
            // the dialog.
            fragment.isCancelable = cancelable

            return fragment
        }

        fun newArguments(
                titleResId: Int?,
                message: String?,
                positiveText: String?,
                neutralText: String?,
                negativeText: String?,
                optionalPlaceholder: String?
                        ) = Bundle().apply {

            // A null id leaves the key absent, which reads back as 0 and so gives no title.
            titleResId?.let {
                putInt(ARG_TITLE_RES_ID, it)
            }

            optionalPlaceholder?.let {
                putString(ARG_OPTIONAL_PLACEHOLDER, it)
            }

            // Null texts are still stored; they read back as null and those parts are skipped when
            // the dialog is built.
            putString(ARG_MESSAGE, message)
            putString(ARG_POSITIVE_TEXT, positiveText)
            putString(ARG_NEUTRAL_TEXT, neutralText)
            putString(ARG_NEGATIVE_TEXT, negativeText)
        }
    }
}
