/*
 * Collects a new card through one presenter per field and posts it as a payment method. Focus
 * moves forward in a chain: Next on the number moves to the expiry field, a set date focuses the
 * CVC, and a country picked in the country dialog comes back through onActivityResult and focuses
 * the ZIP code. Saving checks the fields, sends a map of card fields to the services API, writes
 * the returned method locally and hands its id to the host activity.
 */
package io.moj.mobile.android.motion.ui.settings.payment.addupdate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import io.moj.java.sdk.model.values.Country
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.DataPersistenceManager
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.ui.shared.CountryCodeDialogFragment
import io.moj.mobile.android.motion.util.extension.await
import io.moj.motion.base.widget.StickyTextInputLayout
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getDefaultScope

/**
 * Adds a debit or credit card: number, expiry (month/year picker), CVC, country and ZIP code.
 * Done on the ZIP code or the save button sends the card; the new payment method is the result.
 */
class PaymentAddCardFragment : PaymentAddUpdateFragment(),
    PaymentCreditCardNumberPresenter.OnActionNextListener,
    PaymentExpirationDatePresenter.OnDialogActionListener,
    PaymentZipCodePresenter.OnActionDoneListener {

    /**
     * All presenters and the CVC view are made in onCreateView and must exist before
     * onActivityCreated, onActivityResult or any save runs.
     */
    private lateinit var numberPresenter: PaymentCreditCardNumberPresenter
    private lateinit var expirationPresenter: PaymentExpirationDatePresenter
    private lateinit var countryPresenter: PaymentCountryPresenter
    private lateinit var zipCodePresenter: PaymentZipCodePresenter
    private lateinit var cvcView: StickyTextInputLayout

    override val screenTitle: String
        get() = getString(R.string.payment_add_method_screen_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_payment_add_card_layout, container, false)
        numberPresenter = PaymentCreditCardNumberPresenter(view, this)
        expirationPresenter = PaymentExpirationDatePresenter(
            view.findViewById(R.id.view_expiration_interceptor),
            view.findViewById(R.id.card_exp_date),
            this,
            this
        )
        countryPresenter = PaymentCountryPresenter(view, this)
        zipCodePresenter = PaymentZipCodePresenter(view.findViewById(R.id.cc_zip_code), this)
        cvcView = view.findViewById(R.id.cc_cvv)
        // The CVC field's help icon explains where the code is printed.
        cvcView.setCustomActionClickListener { startActivity(HelpActivity.newCvcHelpIntent(requireContext())) }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        paymentAddUpdateActivity?.showSaveButton(true)
        numberPresenter.addFocus(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the country request is handled; a cancelled pick, or a result
        // that is not a Country, leaves the selected country as it was.
        if (requestCode == PaymentCountryPresenter.REQUEST_CODE_COUNTRY_CODE && resultCode == Activity.RESULT_OK) {
            (data?.getSerializableExtra(CountryCodeDialogFragment.EXTRA_COUNTRY_CODE) as? Country)?.let {
                countryPresenter.setSelectedCountry(it)
                zipCodePresenter.addFocus(true)
            }
        }
    }

    override fun onCreditCardNumberEnteredNextClicked() {
        expirationPresenter.setFocus()
    }

    override fun onExpiryDateFieldClicked() {
        // When the expiry field is tapped, the number field gives up focus.
        numberPresenter.removeFocus(false)
    }

    override fun onDateSet() {
        cvcView.requestFocus()
    }

    override fun onCancel() {}

    override fun saveCreditCard() {
        // The save button path clears the ZIP field's focus and then runs the same save as Done on
        // that field.
        zipCodePresenter.removeFocus(false)
        onSave()
    }

    override fun onSave() {
        // Every non-digit is dropped, so "4111 1111 1111 1111" becomes 16 digits.
        val number = numberPresenter.number.filter { it.isDigit() }
        val cvc = cvcView.getText().toString().trim()
        val zip = zipCodePresenter.zipCode.trim()
        val month = expirationPresenter.expMonth
        val year = expirationPresenter.expYear
        // A short number, an unset month or year, an empty CVC or an empty ZIP stops the save with
        // one generic error and sends no request; for example, 11 digits is below MIN_CARD_DIGITS
        // of 12.
        if (number.length < MIN_CARD_DIGITS || month == null || year == null || cvc.isEmpty() || zip.isEmpty()) {
            dialogHelper?.showErrorMessageDialog(R.string.error, getString(R.string.payment_card_invalid), true)
            return
        }
        // Only the last four digits go into MaskedNumber, so 16 digits ending in 1111 give "****
        // 1111"; a card added here is never sent as the default.
        val card = mapOf<String, Any?>(
            "MaskedNumber" to "**** " + number.takeLast(4),
            "Number" to number,
            "ExpirationMonth" to month,
            "ExpirationYear" to year,
            "Cvc" to cvc,
            "Country" to countryPresenter.country.isoRegion,
            "PostalCode" to zip,
            "IsDefault" to false
        )
        // The application context is taken before the request, so writing the answer does not need
        // the fragment to still be attached when the call returns.
        val context = requireContext().applicationContext
        dialogHelper?.showProgress(R.string.saving)
        lifecycleScope.launch {
            try {
                val method = getDefaultScope().get<MojioClient>().servicesApi!!.addPaymentMethod(card).await()
                DataPersistenceManager(context).write(method)
                dialogHelper?.dismissProgress()
                // A method with no id is stored but not reported to the host.
                method.id?.let { paymentAddUpdateActivity?.onPaymentMethodAdded(it) }
            } catch (e: Exception) {
                // Any exception inside the try, including one from a missing services API, hides
                // the progress and shows a network error.
                dialogHelper?.dismissProgress()
                dialogHelper?.showNetworkError(true)
            }
        }
    }

    companion object {
        private const val MIN_CARD_DIGITS = 12

        fun newArguments(): Bundle = Bundle()

        fun newInstance(): PaymentAddCardFragment = PaymentAddCardFragment().apply { arguments = newArguments() }
    }
}
