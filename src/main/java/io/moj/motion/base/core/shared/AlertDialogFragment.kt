/*
 * Shows a single alert dialog whose title, message and up to three buttons are all read back from
 * its arguments bundle, so the dialog can be rebuilt from the bundle alone. The three newInstance
 * overloads and the nested Builder all funnel into newArguments, and onCreateDialog reads that
 * bundle and skips any null or empty text. A button click or a cancel clears isShown, then reaches
 * the optional listeners; clicks are also reported through onResult first. The listeners are plain
 * fields and are not stored in the bundle.
 */
package io.moj.motion.base.core.shared

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.moj.motion.base.R
import io.moj.motion.base.extention.getDefaultString

open class AlertDialogFragment : ResultDialogFragment(), DialogInterface.OnClickListener {
  /**
   * True from show() until a button click or a cancel; dismissing the dialog any other way does
   * not reset it.
   */
  var isShown = false
    private set

  /**
   * Filled in by onCreateDialog: null with no arguments, empty when the title id is 0, otherwise
   * the resolved string.
   */
  private var title: String? = null

  private var clickListener: DialogInterface.OnClickListener? = null

  private var cancelListener: DialogInterface.OnCancelListener? = null

  companion object {
    protected const val ARG_TITLE_RES_ID = "ARG_TITLE_RES_ID"

    protected const val ARG_OPTIONAL_PLACEHOLDER = "ARG_OPTIONAL_PLACEHOLDER"

    protected const val ARG_MESSAGE = "ARG_MESSAGE"

    protected const val ARG_POSITIVE_TEXT = "ARG_POSITIVE_TEXT"

    protected const val ARG_NEUTRAL_TEXT = "ARG_NEUTRAL_TEXT"

    protected const val ARG_NEGATIVE_TEXT = "ARG_NEGATIVE_TEXT"

    fun newInstance(
        titleResId: Int?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        cancelable: Boolean = true
    ): AlertDialogFragment {
      // Passes a null neutral text, so onCreateDialog adds no neutral button.
      return newInstance(
          titleResId,
          message,
          positiveText,
          null,
          negativeText,
          cancelable
      )
    }

    fun newInstance(
        message: String?,
        positiveText: String?,
        neutralText: String?,
        negativeText: String?,
        cancelable: Boolean,
        optionalPlaceholder: String? = null
    ): AlertDialogFragment {
      // Passes 0 as the title id, which onCreateDialog and getScreenSuffix treat as no title.
      return newInstance(
          0,
          message,
          positiveText,
          neutralText,
          negativeText,
          cancelable,
          optionalPlaceholder)
    }

    fun newInstance(
        titleResId: Int?,
        message: String?,
        positiveText: String?,
        neutralText: String?,
        negativeText: String?,
        cancelable: Boolean,
        optionalPlaceholder: String? = null
    ): AlertDialogFragment {
      val bundle = newArguments(
          titleResId,
          message,
          positiveText,
          neutralText,
          negativeText,
          optionalPlaceholder)

      // Cancelable is set on the fragment itself rather than stored in the bundle.
      return AlertDialogFragment().apply {
        arguments = bundle
        isCancelable = cancelable
      }
    }

    fun newArguments(
        titleResId: Int?,
        message: String?,
        positiveText: String?,
        neutralText: String?,
        negativeText: String?,
        optionalPlaceholder: String?
    ): Bundle {
      val bundle = Bundle()
      // A null id leaves the key absent, and getInt then returns 0, which means no title.
      if (titleResId != null) bundle.putInt(ARG_TITLE_RES_ID, titleResId)
      // Stored only when non-null; without it the title resource is used as-is, with no format
      // arguments.
      if (optionalPlaceholder != null) bundle.putString(
          ARG_OPTIONAL_PLACEHOLDER,
          optionalPlaceholder)
      // Null texts are stored as well; onCreateDialog skips null or empty values, so the matching
      // element is left out.
      bundle.putString(ARG_MESSAGE, message)
      bundle.putString(ARG_POSITIVE_TEXT, positiveText)
      bundle.putString(ARG_NEUTRAL_TEXT, neutralText)
      bundle.putString(ARG_NEGATIVE_TEXT, negativeText)
      return bundle
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Throws if the fragment is not attached to an activity when the dialog is created.
    val context = activity!!
    val builder = AlertDialog.Builder(context, R.style.Widget_Dialog_Customized)
    val args = arguments

    // With a placeholder the title is formatted, for example a resource "%1$s items" with
    // placeholder "3" gives "3 items". With id 0 it is "", and with no arguments it is null;
    // either way no title is set.
    title = args?.let { args1 ->
      val titleResId = args1.getInt(ARG_TITLE_RES_ID)
      if (titleResId == 0) ""
      else {
        val optionalPlaceholder = arguments?.getString(
            ARG_OPTIONAL_PLACEHOLDER)
        optionalPlaceholder?.let { getContext()?.getString(titleResId, optionalPlaceholder) }
            ?: getContext()?.getString(titleResId)
      }
    }

    if (!TextUtils.isEmpty(title)) {
      builder.setTitle(title)
    }

    args?.getString(ARG_MESSAGE)?.let { message ->
      if (!TextUtils.isEmpty(message)) {
        builder.setMessage(message)
      }
    }
    args?.getString(ARG_POSITIVE_TEXT)?.let { text ->
      if (!TextUtils.isEmpty(text)) {
        // Every button uses this fragment as its listener, so onClick handles all three, with
        // which set to the DialogInterface button constant.
        builder.setPositiveButton(args.getString(ARG_POSITIVE_TEXT), this)
      }
    }
    args?.getString(ARG_NEUTRAL_TEXT)?.let { text ->
      if (!TextUtils.isEmpty(text)) {
        builder.setNeutralButton(args.getString(ARG_NEUTRAL_TEXT), this)
      }
    }
    args?.getString(ARG_NEGATIVE_TEXT)?.let { text ->
      if (!TextUtils.isEmpty(text)) {
        builder.setNegativeButton(args.getString(ARG_NEGATIVE_TEXT), this)
      }
    }

    return builder.create()
  }

  override fun onClick(dialog: DialogInterface, which: Int) {
    isShown = false
    // Reports the button through onResult with an empty Intent before the external listener runs.
    onResult(which, Intent())
    clickListener?.onClick(dialog, which)
  }

  override fun onCancel(dialog: DialogInterface) {
    isShown = false
    // The superclass handler runs before the external cancel listener.
    super.onCancel(dialog)
    cancelListener?.onCancel(dialog)
  }

  override fun show(manager: FragmentManager, tag: String?) {
    isShown = true
    super.show(manager, tag)
  }

  /**
   * The suffix is the title resource's default string, "" when the title id is 0, or null when
   * there are no arguments.
   */
  override fun getScreenSuffix(): String? {
    return arguments?.let { args ->
      val titleResId = args.getInt(ARG_TITLE_RES_ID)
      if (titleResId != 0) {
        context?.getDefaultString(titleResId)
      } else {
        ""
      }
    }
  }

  fun setOnClickListener(clickListener: DialogInterface.OnClickListener) {
    this.clickListener = clickListener
  }

  fun setOnCancelListener(cancelListener: DialogInterface.OnCancelListener) {
    this.cancelListener = cancelListener
  }

  /**
   * Collects values by name; string resource ids are resolved at once with the given context, and
   * build passes everything to newInstance.
   */
  class Builder(private val context: Context) {

    /**
     * 0 means no title, which is the same as the value newInstance gets when title() is never
     * called.
     */
    private var titleResId = 0
    private var optionalPlaceholder: String? = null
    private var message: String? = null
    private var positiveButtonText: String? = null
    private var neutralButtonText: String? = null
    private var negativeButtonText: String? = null
    private var targetFragment: Fragment? = null
    /**
     * Only ever set together with targetFragment in target(), so the non-null assertion in build
     * holds whenever a target exists.
     */
    private var requestCode: Int? = null
    private var cancelable: Boolean = true

    fun title(titleResId: Int, optionalPlaceholder: String? = null): Builder {
      this.titleResId = titleResId
      this.optionalPlaceholder = optionalPlaceholder
      return this
    }

    fun message(text: String): Builder {
      message = text
      return this
    }

    fun message(@StringRes textResId: Int): Builder {
      return message(context.getString(textResId))
    }

    fun positiveButton(text: String): Builder {
      positiveButtonText = text
      return this
    }

    fun positiveButton(@StringRes textResId: Int): Builder {
      return positiveButton(context.getString(textResId))
    }

    fun negativeButton(text: String): Builder {
      negativeButtonText = text
      return this
    }

    fun negativeButton(@StringRes textResId: Int): Builder {
      return negativeButton(context.getString(textResId))
    }

    fun neutralButton(text: String): Builder {
      neutralButtonText = text
      return this
    }

    fun neutralButton(textResId: Int): Builder {
      return neutralButton(context.getString(textResId))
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

    fun build(): AlertDialogFragment {
      val fragment = newInstance(
          this.titleResId,
          this.message,
          this.positiveButtonText,
          this.neutralButtonText,
          this.negativeButtonText,
          this.cancelable,
          this.optionalPlaceholder)
      this.targetFragment?.let { fragment.setTargetFragment(it, this.requestCode!!) }
      return fragment
    }

    /**
     * Builds a new fragment on every call, so each show creates a separate dialog.
     */
    fun show(fragmentManager: FragmentManager, tag: String) {
      this.build().show(fragmentManager, tag)
    }
  }
}
