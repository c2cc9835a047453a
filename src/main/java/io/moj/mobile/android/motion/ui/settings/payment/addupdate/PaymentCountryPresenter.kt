/*
 * Shows the chosen billing country in a text field and opens a country picker dialog when an
 * overlay view on top of that field is tapped. The picker is shown through the parent fragment
 * manager of the add-card fragment and gets that fragment as its target with
 * REQUEST_CODE_COUNTRY_CODE, so the result is delivered there. setSelectedCountry is where a
 * picked country is stored and focus moves on to the next field.
 */
package io.moj.mobile.android.motion.ui.settings.payment.addupdate

import android.view.View
import android.view.inputmethod.EditorInfo
import io.moj.java.sdk.model.values.Country
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.CountryCodeDialogFragment
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.widget.StickyTextInputLayout
import java.util.Locale

/**
 * Country selection
 */
class PaymentCountryPresenter(
        container: View,
        private var targetFragment: PaymentAddCardFragment?
) : View.OnClickListener {

    companion object {
        /**
         * Dialing code 1 with the US display name and ISO code; it is shown until a country is
         * picked and is passed to the dialog as its preset on every open.
         */
        private val DEFAULT_COUNTRY = Country(Locale.US.displayCountry, 1, Locale.US.country)
        const val REQUEST_CODE_COUNTRY_CODE = 9998
    }

    private val countryView = container.findViewById<StickyTextInputLayout>(R.id.cc_country)
    private val clickInterceptor = container.findViewById<View>(R.id.view_country_interceptor)

    /**
     * The setter keeps the field text in step with the stored value.
     */
    var country: Country = DEFAULT_COUNTRY
        set(value) {
            field = value
            countryView.setText(value.name)
        }

    init {
        // Assigning here runs the setter so the field shows the default name from the start; the
        // property initializer alone does not touch the view.
        country = DEFAULT_COUNTRY
        clickInterceptor.setOnClickListener(this)
    }

    fun setTargetFragment(targetFragment: PaymentAddCardFragment) {
        this.targetFragment = targetFragment
    }

    fun setSelectedCountry(country: Country) {
        this.country = country
        countryView.setText(country.name)
        // Sends IME_ACTION_NEXT so focus advances as if the user had pressed Next on the keyboard.
        countryView.editText?.onEditorAction(EditorInfo.IME_ACTION_NEXT)
    }

    fun setFocus() {
        onClick(clickInterceptor)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.view_country_interceptor) {
            ViewUtils.closeSoftKeyboard(clickInterceptor)
            val frag = CountryCodeDialogFragment.newInstance(DEFAULT_COUNTRY).apply {
                setTargetFragment(this@PaymentCountryPresenter.targetFragment, REQUEST_CODE_COUNTRY_CODE)
            }
            // Throws if no target fragment is set, so one must come from the constructor or
            // setTargetFragment before any click.
            frag.show(targetFragment?.parentFragmentManager!!, CountryCodeDialogFragment.TAG)
        }
    }
}
