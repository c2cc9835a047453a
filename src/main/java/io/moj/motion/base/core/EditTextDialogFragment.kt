/*
 * A dialog fragment that shows one text field with an optional title, subtitle, description, hint
 * and up to three buttons, and hands the entered text back through ResultDialogFragment's
 * onResult. The nested Builder gathers settings, and newInstance packs them into the arguments
 * Bundle. onCreateDialog reads that Bundle back to build an AlertDialog around an inflated layout.
 * Button clicks, the keyboard Done action and, when auto dismiss is off, the positive button's own
 * click listener all end in deliverResult. When the country code container is visible,
 * deliverResult prefixes the chosen country code. The country field is set from the locale,
 * replaced by CountryCodeDialogFragment's result in onActivityResult, and read again in
 * deliverResult.
 */
package io.moj.motion.base.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import io.moj.java.sdk.model.values.Country
import io.moj.mobile.module.utility.android.extension.resolveColorRes
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.mobile.module.utility.android.validation.PhoneUtils
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.R
import io.moj.motion.base.core.shared.ClearErrorTextWatcher
import io.moj.motion.base.core.shared.CountryCodeDialogFragment
import io.moj.motion.base.core.shared.ResultDialogFragment
import io.moj.motion.base.extention.getDefaultString
import io.moj.motion.base.widget.StickyTextInputLayout

/**
 * The fragment acts as its own listener for dialog buttons, dialog show, view clicks and editor
 * actions. onClick(View) tells the country code container apart from the positive button by view
 * id.
 */
class EditTextDialogFragment : ResultDialogFragment(), DialogInterface.OnClickListener, DialogInterface.OnShowListener, View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Bound in bindViews during onCreateDialog; lateinit, so any method touching it before the
     * dialog is created throws.
     */
    private lateinit var stickyTextInputLayout: StickyTextInputLayout
    private lateinit var subtitle: TextView
    private lateinit var textDescription: TextView
    /**
     * Starts as a Country built from the device locale in onCreateDialog and is replaced when the
     * picker returns RESULT_OK.
     */
    private var country: Country? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.fragment_dialog_edit, null, false)
        bindViews(view)

        // The first creation takes the text from the arguments; after recreation it takes the
        // value onSaveInstanceState wrote under the same key, so user edits survive.
        val text = if (savedInstanceState == null) requireArguments().getString(ARG_TEXT) else savedInstanceState.getString(ARG_TEXT)
        stickyTextInputLayout.apply {
            isFocusable = true
            setText(text)
            editText?.setOnEditorActionListener(this@EditTextDialogFragment)
            addTextChangedListener(ClearErrorTextWatcher(this))
            setInputType(requireArguments().getInt(ARG_INPUT_TYPE))
            // Only a positive value becomes a length limit; the Builder default of 0 leaves input
            // unlimited.
            requireArguments().getInt(ARG_INPUT_MAX_LENGTH, 0)
                    .takeIf { it > 0 }
                    ?.let { setMaxLength(it) }
            textInputLayout?.isCounterEnabled = true
            // The counter reads the same length argument; 50 applies only when the key is absent
            // from the Bundle.
            textInputLayout?.counterMaxLength = requireArguments().getInt(ARG_INPUT_MAX_LENGTH, 50)

            // The picker can be opened only when the layout shows the country code container, and
            // onClick(View) depends on this listener.
            if (isCountryCodeContainerVisible()) {
                setOnCountryCodeClickListener(this@EditTextDialogFragment)
            }
        }

        val hint: CharSequence? = requireArguments().getString(ARG_HINT)
        // An empty or missing hint leaves whatever hint the layout already defines.
        if (!TextUtils.isEmpty(hint)) {
            stickyTextInputLayout.editText?.hint = hint
        }

        if (!TextUtils.isEmpty(requireArguments().getString(ARG_DESCRIPTION_TEXT))) {
            textDescription.text = requireArguments().getString(ARG_DESCRIPTION_TEXT)
            textDescription.visibility = View.VISIBLE
            textDescription.gravity = requireArguments().getInt(ARG_DESCRIPTION_ALIGNMENT, Gravity.CENTER)
        } else {
            textDescription.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(requireArguments().getString(ARG_SUBTITLE_TEXT))) {
            subtitle.text = requireArguments().getString(ARG_SUBTITLE_TEXT)
            subtitle.visibility = View.VISIBLE
        } else {
            subtitle.visibility = View.GONE
        }

        val locale = ResourceUtils.getLocale(requireContext())
        val phoneUtils = PhoneUtils.getInstance()
        // A non-zero app_default_country_code resource wins over the locale, so a resource value
        // of 44 gives 44 on any device. A value of 0 falls back to PhoneUtils' code for the
        // locale's region.
        val defaultCountryCode = context?.resources?.getInteger(R.integer.app_default_country_code) ?: 0
        val countryCode = if (defaultCountryCode == 0) phoneUtils.getCountryCodeForRegion(locale.country) else defaultCountryCode

        country = Country(locale.displayName, countryCode, locale.country)
        if (stickyTextInputLayout.isCountryCodeContainerVisible()) {
            // The formatted code is turned back into an Int, so formatCountryCode must yield a
            // numeric string here or toInt throws.
            stickyTextInputLayout.setCountryCode("${PhoneUtils.formatCountryCode(country!!.code)}".toInt())
        }

        val builder = AlertDialog.Builder(requireContext())
                .setView(view)

        // A title resource id of 0 means no title. With a placeholder, the title is formatted
        // through getString(id, placeholder), so a resource "Edit %1$s" with "name" becomes "Edit
        // name"; without one, the plain string is used. An empty result skips the title.
        arguments?.getInt(ARG_TITLE_RES_ID)?.takeIf { it != 0 }?.let { titleResId ->
            arguments?.getString(ARG_OPTIONAL_PLACEHOLDER)?.let { optionalPlaceholder ->
                context?.getString(titleResId, optionalPlaceholder)
            } ?: context?.getString(titleResId)
        }?.let { title ->
            if (title.isEmpty()) return@let
            val titleColor = requireContext().resolveColorRes(requireArguments().getInt(ARG_TITLE_COLOR_RES))
            val textSpannable = SpannableStringBuilder(title)
            // The span covers the whole title, from 0 to its length, so the full title takes the
            // colour resolved from the resource.
            textSpannable.setSpan(ForegroundColorSpan(titleColor), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setTitle(textSpannable)
        }

        // A button is added only when its label is non-empty. All three route to
        // onClick(DialogInterface, Int), which passes the button constant on as the result code.
        requireArguments().getString(ARG_POSITIVE_TEXT).run {
            if (!TextUtils.isEmpty(this)) {
                builder.setPositiveButton(this, this@EditTextDialogFragment)
            }
        }

        requireArguments().getString(ARG_NEUTRAL_TEXT).run {
            if (!TextUtils.isEmpty(this)) {
                builder.setNeutralButton(this, this@EditTextDialogFragment)
            }
        }

        requireArguments().getString(ARG_NEGATIVE_TEXT).run {
            if (!TextUtils.isEmpty(this)) {
                builder.setNegativeButton(this, this@EditTextDialogFragment)
            }
        }

        return builder.create().apply {
            // Work that needs the dialog's buttons waits for onShow, since AlertDialog creates its
            // buttons only once it is shown.
            setOnShowListener(this@EditTextDialogFragment)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under ARG_TEXT so onCreateDialog's savedInstanceState branch restores it.
        outState.putString(ARG_TEXT, stickyTextInputLayout.getText().toString())
    }

    override fun onShow(dialog: DialogInterface) {
        val editText = stickyTextInputLayout.editText!!
        // Putting the cursor after the last character lets the user append to prefilled text right
        // away.
        editText.setSelection(editText.text.length)

        ViewUtils.showSoftKeyboard(editText)

        // AlertDialog dismisses itself after a button's DialogInterface listener runs. Replacing
        // the positive button's click listener with this View.OnClickListener keeps the dialog
        // open after a positive result, so setError can flag bad input. The neutral and negative
        // buttons still dismiss.
        if (!requireArguments().getBoolean(ARG_AUTO_DISMISS)) {
            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(this)
        }
    }

    /**
     * Any view other than the country code container reaching here is the positive button whose
     * listener was replaced in onShow.
     */
    override fun onClick(v: View) {
        if (R.id.container_country_code == v.id) {
            ViewUtils.closeSoftKeyboard(v)
            CountryCodeDialogFragment
                    .newInstance(country)
                    .apply {
                        // The target fragment and request code send the picker's result back to
                        // onActivityResult here.
                        setTargetFragment(this@EditTextDialogFragment, REQUEST_CODE_COUNTRY_CODE)
                    }
                    .show(parentFragmentManager, CountryCodeDialogFragment.TAG)
        } else {
            deliverResult(DialogInterface.BUTTON_POSITIVE)
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        deliverResult(which)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK replaces the country; any other result keeps the previous selection.
        if (requestCode == REQUEST_CODE_COUNTRY_CODE && resultCode == Activity.RESULT_OK) {
            country = data!!.getSerializableExtra(CountryCodeDialogFragment.EXTRA_COUNTRY_CODE) as? Country
            stickyTextInputLayout.setCountryCode("${PhoneUtils.formatCountryCode(country!!.code)}".toInt())
        }

        // The keyboard closed in onClick when the picker opened, so it is shown again on any
        // result for this request code, cancel included.
        if (requestCode == REQUEST_CODE_COUNTRY_CODE) {
            stickyTextInputLayout.editText!!.let { ViewUtils.showSoftKeyboard(it) }
        }
    }

    override fun onResume() {
        super.onResume()

        // Re-attach a shown country code picker to this fragment after recreation
        parentFragmentManager
                .findFragmentByTag(CountryCodeDialogFragment.TAG)
                ?.let { fragment ->
                    fragment.setTargetFragment(this, REQUEST_CODE_COUNTRY_CODE)
                }
    }

    override fun getScreenSuffix(): String? {
        // Null when no title resource was set; otherwise the title resource is resolved through
        // getDefaultString without the placeholder.
        return arguments?.getInt(ARG_TITLE_RES_ID)?.takeIf { it != 0 }?.let {
            context?.getDefaultString(it)
        }
    }

    /**
     * Pairs with autoDismiss(false): the positive button then leaves the dialog open, so an error
     * set here stays visible on the field.
     */
    fun setError(error: String) {
        stickyTextInputLayout.let {
            it.setError(error)
        }
    }

    private fun bindViews(view: View) {
        stickyTextInputLayout = view.findViewById(R.id.edit)
        textDescription = view.findViewById(R.id.txt_description)
        subtitle = view.findViewById(R.id.txt_subtitle)
    }

    /**
     * The result is the country code digits joined directly to the typed text with no separator.
     * With code 1 and text "5551234567", RESULT_TEXT is "15551234567"; with the container hidden,
     * it is the text alone. The which value is the DialogInterface button constant that triggered
     * delivery.
     */
    private fun deliverResult(which: Int) {
        val result = Intent().apply {
            val code = when (stickyTextInputLayout.isCountryCodeContainerVisible()) {
                true -> "${country!!.code}"
                false -> ""
            }
            putExtra(RESULT_TEXT, "$code${stickyTextInputLayout.getText()}")
        }

        onResult(which, result)
    }

    /**
     * Done on the keyboard simulates a positive button tap, so it follows the same path as
     * tapping, whichever listener the button has. Returning true consumes the action; other
     * actions fall through to default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            return true
        }
        return false
    }

    /**
     * The string-resource overloads resolve their text at once with the Builder's context and
     * store plain Strings. The title alone stays a resource id and is resolved later in
     * onCreateDialog.
     */
    class Builder(private val context: Context) {

        private var titleResId: Int = 0
        private var optionalPlaceholder: String? = null
        /**
         * Colour resource used for the title span when titleColor is never called.
         */
        private var titleColorRes: Int = android.R.color.black
        private var defaultText: String? = null
        private var descriptionText: String? = null
        /**
         * Passed as the description gravity as is, so 0 is used unless descriptionAlignment is
         * called.
         */
        private var descriptionAlignment = 0
        private var subtitle: String? = null
        private var positiveButtonText: String? = null
        private var neutralButtonText: String? = null
        private var negativeButtonText: String? = null
        private var targetFragment: Fragment? = null
        /**
         * Set together with targetFragment by target(), which is why build can read it with !!
         * whenever a target exists.
         */
        private var requestCode: Int? = null
        private var cancelable = true
        /**
         * true keeps AlertDialog's default dismiss-on-positive behaviour; false makes onShow take
         * over the positive button.
         */
        private var autoDismiss = true
        private var inputType = InputType.TYPE_CLASS_TEXT
        /**
         * 0 means no length limit in onCreateDialog.
         */
        private var maxInputLength: Int = 0
        private var hint: String? = null

        fun titleColor(@ColorRes colorRes: Int): Builder {
            this.titleColorRes = colorRes
            return this
        }

        fun title(@StringRes titleResId: Int, optionalPlaceholder: String? = null): Builder {
            this.titleResId = titleResId
            this.optionalPlaceholder = optionalPlaceholder
            return this
        }

        fun subtitle(subtitle: String): Builder {
            this.subtitle = subtitle
            return this
        }

        fun subtitle(@StringRes subtitleResId: Int): Builder {
            return subtitle(context.getString(subtitleResId))
        }

        fun text(text: String): Builder {
            defaultText = text
            return this
        }

        fun text(@StringRes textResId: Int): Builder {
            return text(context.getString(textResId))
        }

        fun description(descriptionText: String): Builder {
            this.descriptionText = descriptionText
            return this
        }

        fun descriptionAlignment(alignment: Int): Builder {
            descriptionAlignment = alignment
            return this
        }

        fun description(@StringRes descResId: Int): Builder {
            return description(context.getString(descResId))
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

        fun neutralButton(@StringRes textResId: Int): Builder {
            return neutralButton(context.getString(textResId))
        }

        fun target(target: Fragment, requestCode: Int): Builder {
            targetFragment = target
            this.requestCode = requestCode
            return this
        }

        fun cancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun autoDismiss(autoDismiss: Boolean): Builder {
            this.autoDismiss = autoDismiss
            return this
        }

        fun inputType(inputType: Int): Builder {
            this.inputType = inputType
            return this
        }

        fun maxInputLength(max: Int): Builder {
            maxInputLength = max
            return this
        }

        fun hint(hint: String?): Builder {
            this.hint = hint
            return this
        }

        /**
         * The target fragment is attached to the new fragment only when target() was called, and
         * results then go to it with the given request code.
         */
        fun build(): EditTextDialogFragment {
            return newInstance(titleResId, titleColorRes, defaultText, descriptionText, descriptionAlignment, subtitle,
                    positiveButtonText, neutralButtonText, negativeButtonText, cancelable, autoDismiss, inputType,
                    maxInputLength, hint, optionalPlaceholder)
                    .apply { this@Builder.targetFragment?.let { setTargetFragment(it, this@Builder.requestCode!!) } }
        }

        /**
         * Shorthand for build followed by DialogFragment.show under the caller's tag.
         */
        fun show(fragmentManager: FragmentManager, tag: String) {
            build().show(fragmentManager, tag)
        }
    }

    companion object {
        /**
         * Request code shared by the picker launch in onClick, the re-link in onResume and the
         * check in onActivityResult.
         */
        private const val REQUEST_CODE_COUNTRY_CODE = 9998
        private const val ARG_TITLE_RES_ID = "ARG_TITLE_RES_ID"
        private const val ARG_OPTIONAL_PLACEHOLDER = "ARG_OPTIONAL_PLACEHOLDER"
        private const val ARG_TITLE_COLOR_RES = "ARG_TITLE_COLOR_RES"
        private const val ARG_TEXT = "ARG_TEXT"
        private const val ARG_DESCRIPTION_TEXT = "ARG_DESCRIPTION_TEXT"
        private const val ARG_DESCRIPTION_ALIGNMENT = "ARG_DESCRIPTION_ALIGNMENT"
        private const val ARG_SUBTITLE_TEXT = "ARG_SUBTITLE_TEXT"
        private const val ARG_INPUT_TYPE = "ARG_INPUT_TYPE"
        private const val ARG_INPUT_MAX_LENGTH = "ARG_INPUT_MAX_LENGTH"
        private const val ARG_POSITIVE_TEXT = "ARG_POSITIVE_TEXT"
        private const val ARG_NEUTRAL_TEXT = "ARG_NEUTRAL_TEXT"
        private const val ARG_NEGATIVE_TEXT = "ARG_NEGATIVE_TEXT"
        private const val ARG_AUTO_DISMISS = "ARG_AUTO_DISMISS"
        private const val ARG_HINT = "ARG_HINT"

        /**
         * Simple class name, available to callers as a fragment manager tag.
         */
        val TAG: String = EditTextDialogFragment::class.java.simpleName
        /**
         * Key for the entered text in the Intent passed to onResult.
         */
        const val RESULT_TEXT = "RESULT_TEXT"

        /**
         * Private, so fragments come only from the Builder. Every setting goes into the arguments
         * Bundle, which the fragment framework keeps across recreation. cancelable is the
         * exception: it is set on the fragment directly, and DialogFragment keeps it in its own
         * saved state.
         */
        private fun newInstance(
            titleResId: Int,
            titleColorRes: Int,
            message: String?,
            description: String?,
            descriptionAlignment: Int,
            subtitle: String?,
            positiveText: String?,
            neutralText: String?,
            negativeText: String?,
            cancelable: Boolean,
            autoDismiss: Boolean,
            inputType: Int,
            maxInputLength: Int,
            hint: String?,
            optionalPlaceholder: String?,
        ): EditTextDialogFragment {
            val args = Bundle()
            args.putInt(ARG_TITLE_RES_ID, titleResId)
            // The placeholder key is written only when non-null, so a missing placeholder makes
            // onCreateDialog use the plain title.
            optionalPlaceholder?.let {
                args.putString(
                    ARG_OPTIONAL_PLACEHOLDER,
                    it
                )
            }
            args.putInt(ARG_TITLE_COLOR_RES, titleColorRes)
            args.putString(ARG_TEXT, message)
            args.putString(ARG_DESCRIPTION_TEXT, description)
            args.putString(ARG_SUBTITLE_TEXT, subtitle)
            args.putString(ARG_POSITIVE_TEXT, positiveText)
            args.putString(ARG_NEUTRAL_TEXT, neutralText)
            args.putString(ARG_NEGATIVE_TEXT, negativeText)
            args.putBoolean(ARG_AUTO_DISMISS, autoDismiss)
            args.putInt(ARG_INPUT_TYPE, inputType)
            args.putInt(ARG_DESCRIPTION_ALIGNMENT, descriptionAlignment)
            args.putInt(ARG_INPUT_MAX_LENGTH, maxInputLength)
            args.putString(ARG_HINT, hint)

            val fragment = EditTextDialogFragment()
            fragment.arguments = args
            fragment.isCancelable = cancelable
            return fragment
        }
    }
}
