/*
 * Binds the two-factor layout to the fragment. On construction it wires the resend text to
 * resendCode and shows the soft keyboard for the PIN field after 300 ms. After that, the fragment
 * calls it to set the masked phone number, read the PIN and show or hide the error.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.authentication

import android.content.Context
import android.view.View

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.databinding.FragmentGloveboxTwoFactorBinding
import io.moj.mobile.module.utility.android.view.ViewUtils

class AuthenticationPresenter(private val binding: FragmentGloveboxTwoFactorBinding,
    private val fragment: AuthenticationFragment) {
    private val context: Context = binding.root.context

    init {
        binding.textResend.setOnClickListener { fragment.resendCode() }

        binding.root.postDelayed({
            ViewUtils.showSoftKeyboard(binding.pin)

        }, 300)
    }

    fun updatePhoneNumber(phoneNumber: String?) {
        phoneNumber?.let {
            // Keeps only the last two characters, so "5551234567" gives "(***) ***-**67" and "7"
            // gives "(***) ***-**7". A null leaves the description unchanged.
            binding.description.text =
                context.getString(R.string.glovebox_two_factor_description, "(***) ***-**${it.takeLast(2)}")
        }
    }

    fun getPin(): String = binding.pin.text.toString()

    fun showError(show: Boolean) {
        // GONE, not INVISIBLE, so the hidden error takes no layout space.
        binding.error.visibility = if (show) View.VISIBLE else View.GONE
    }
}
