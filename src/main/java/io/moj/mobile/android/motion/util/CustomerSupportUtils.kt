/*
 * Routes a user to customer support by phone, email or URL, depending on what the support string
 * resource resolves to. A screen implements Supportable to supply its fragment, contact resource
 * and IMEI list. CustomerSupportFactory inspects the resolved string and returns the matching
 * ContactSupport, whose canContact and contactSupport then act on that screen. The phone path
 * shows a confirmation dialog with a friendly-formatted number and starts a direct call only when
 * the device has telephony and the call permission is granted.
 */
package io.moj.mobile.android.motion.util

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Patterns
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.i18n.phonenumbers.NumberParseException

import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.ui.shared.BaseDialogFragment
import io.moj.mobile.android.motion.ui.shared.CustomerSupportEmailTask
import io.moj.mobile.android.motion.ui.shared.CustomerSupportEmailTaskForClaimedDialog
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.mobile.module.utility.android.validation.PhoneUtils
import io.moj.mobile.module.utility.android.validation.ValidationUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment

object CustomerSupportUtils {

    private val DEFAULT_CONTACT = R.string.customer_support_contact
    private const val TAG_DIALOG_CAll_PHONE = "TAG_DIALOG_CAll_PHONE"

    /**
     * Formats the number for display with the context's locale and falls back to the raw string if
     * parsing fails; the dialog shows the formatted text, but the positive button dials the raw
     * phone.
     */
    fun callPhone(context: Context, childFragmentManager: FragmentManager, phone: String) {
        val formatPhone = try {
            PhoneUtils.formatFriendly(phone, ResourceUtils.getLocale(context))
        } catch (e: NumberParseException) {
            Log.e(TAG, "Error formatting user phone number '$phone'", e)
            phone
        }

        AlertDialogFragment.newInstance(
            R.string.nav_help_call_title,
            "",
            context.getString(R.string.nav_help_call_positive_button), null,
            context.getString(R.string.cancel),
            true,
            formatPhone
        ).apply {
            setOnClickListener { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callPhone(context, phone)
                }
            }
        }.show(childFragmentManager, TAG_DIALOG_CAll_PHONE)
    }

    /**
     * Places the call directly with ACTION_CALL; when CALL_PHONE is not granted nothing happens
     * and no permission request is made, while a device without telephony gets a toast instead.
     */
    fun callPhone(context: Context, phone: String) {
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            val callIntent = Intent(Intent.ACTION_CALL).apply {
                data = Uri.parse("tel:$phone")
            }

            val permission = Manifest.permission.CALL_PHONE
            if (PermissionUtils.hasPermission(context, permission)) {
                context.startActivity(callIntent)
            }
        } else {
            Toast.makeText(context, R.string.error_hardware_not_available_on_device, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * True unless the contact is a phone number the device cannot call; e.g. an email or URL
     * contact always gives true, while a phone contact needs both telephony and the call
     * permission.
     */
    fun canProceedToContactSupport(context: Context, @StringRes contact: Int = DEFAULT_CONTACT): Boolean {
        return !context.isContactLinkPhone(contact) || canCall(context)
    }

    fun canCall(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) &&
                PermissionUtils.hasPermission(context, Manifest.permission.CALL_PHONE)
    }

    private fun Context.isContactLinkEmail(@StringRes contact: Int): Boolean {
        return ValidationUtils.isEmailValid(getString(contact))
    }

    private fun Context.isContactLinkPhone(@StringRes contact: Int): Boolean
        = Patterns.PHONE.matcher(getString(contact)).matches()

    class CustomerSupportFactory {

        companion object {

            /**
             * Checks phone first, then email, and falls back to URL for any other string, so a
             * contact matching neither pattern is still opened as a link.
             * isFromAlreadyClaimedDialog only changes the email case.
             */
            fun create(supportFragment: Supportable, isFromAlreadyClaimedDialog: Boolean = false): ContactSupport {
                val context = supportFragment.contactSupportFragment.requireContext()
                if (context.isContactLinkPhone(supportFragment.contactRes)) {
                    return PhoneContactSupport(supportFragment)
                }

                if (context.isContactLinkEmail(supportFragment.contactRes)) {
                    return if (isFromAlreadyClaimedDialog) {
                        EmailContactSupportForClaimedDialog(supportFragment)
                    } else {
                        EmailContactSupport(supportFragment)
                    }
                }

                return UrlContactSupport(supportFragment)
            }
        }
    }

    /**
     * Subclasses reach the screen through this delegated property, which may yield null; each then
     * skips contacting, and PhoneContactSupport reports false.
     */
    abstract class Support(support: Supportable) : ContactSupport {
        protected val weakSupportFragment by weak(support)
    }

    class PhoneContactSupport(phoneSupportFragment: Supportable) : Support(phoneSupportFragment) {
        override fun canContact(): Boolean {
            return weakSupportFragment?.run {
                val context = contactSupportFragment.requireContext()
                canProceedToContactSupport(context, contactRes)
            } ?: false
        }

        override fun contactSupport() {
            weakSupportFragment?.run {
                contactSupportFragment.apply {
                    val context = requireContext()
                    val childFragmentManager = childFragmentManager
                    val phone = context.getString(contactRes)
                    callPhone(context, childFragmentManager, phone)
                }
            }
        }
    }

    class EmailContactSupport(emailSupportFragment: Supportable) : Support(emailSupportFragment) {

        override fun canContact(): Boolean {
            return true
        }

        override fun contactSupport() {
            // The task is built only when the screen supplies a non-null IMEI list, an empty one
            // included, and the fragment must be a BaseFragment or the cast throws.
            val emailSupportTask = weakSupportFragment?.run {
                this.imeis?.let { imeis ->
                    weakSupportFragment?.run {
                        CustomerSupportEmailTask(contactSupportFragment, (contactSupportFragment as BaseFragment).getScreenKey(), imeis)
                    }
                }
            }

            emailSupportTask?.execute()
        }
    }

    class EmailContactSupportForClaimedDialog(emailSupportFragment: Supportable) : Support(emailSupportFragment) {

        override fun canContact(): Boolean {
            return true
        }

        override fun contactSupport() {
            // Works like the plain email path, except that the fragment must be a
            // BaseDialogFragment and its context is passed separately.
            val emailSupportTask = weakSupportFragment?.imeis?.let {  imeis ->
                weakSupportFragment?.run {
                    CustomerSupportEmailTaskForClaimedDialog(contactSupportFragment, contactSupportFragment.requireContext(), (contactSupportFragment as BaseDialogFragment).screenKey, imeis)
                }
            }

            emailSupportTask?.execute()
        }
    }

    class UrlContactSupport(urlSupportFragment: Supportable) : Support(urlSupportFragment) {

        override fun canContact(): Boolean {
            return true
        }

        override fun contactSupport() {
            weakSupportFragment?.run {
                contactSupportFragment.apply {
                    // canContact is always true here, so no device check precedes this launch.
                    UrlUtils.launch(requireContext(), contactRes, R.string.nav_help, Event.NAVIGATION_INFO_BACK_TAPPED)
                }
            }
        }
    }

    /**
     * canContact can be false only in PhoneContactSupport, and none of the contactSupport
     * implementations checks it, so callers decide whether to consult it first.
     */
    interface ContactSupport {

        fun canContact(): Boolean

        fun contactSupport()
    }

    interface Supportable {

        val contactSupportFragment: Fragment

        /**
         * The defaults are an empty IMEI list, which still lets the email task run, and the shared
         * support contact string.
         */
        val imeis: List<String>?
            get() = arrayListOf()

        val contactRes: Int
            @StringRes get() = R.string.customer_support_contact
    }
}
