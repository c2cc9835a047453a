/*
 * Shows a dialog whose title and HTML message come from its arguments, with one button for
 * reaching customer support about a given IMEI. newInstance packs the IMEI, onboarding flag, title
 * and message into a Bundle, and createView reads them back when the base class builds the dialog.
 * A tap on the email button logs an analytics event. Support is then contacted at once when
 * contactSupport.canContact() is true; otherwise CALL_PHONE permission is requested, and
 * onRequestPermissionsResult finishes that path. The fragment is also the Supportable that the
 * support helper asks for its fragment and IMEI list.
 */
package io.moj.mobile.android.motion.ui.onboarding.shared

import android.Manifest
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.CustomerSupportUtils
import io.moj.mobile.module.utility.android.extension.boolean_
import io.moj.mobile.module.utility.android.extension.string
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.motion.base.analytics.Event

class OnboardingAlreadyClaimedDialogFragment : OnboardingDialogFragment(), CustomerSupportUtils.Supportable {

    companion object {

        val TAG: String = "OnboardingAlreadyClaimedDialogFragment"

        private const val REQUEST_CODE_REQUEST_PERMISSIONS = 0

        private const val ARG_IMEI = "ARG_IMEI"
        private const val ARG_IS_ONBOARDING = "ARG_IS_ONBOARDING"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_MESSAGE = "ARG_MESSAGE"

        /**
         * The values go in the arguments Bundle rather than in constructor fields, so the
         * framework restores them when it re-creates the fragment.
         */
        fun newInstance(imei: String, isOnboarding: Boolean, title: String, message: String): OnboardingAlreadyClaimedDialogFragment {
            val args = Bundle()
            args.putString(ARG_IMEI, imei)
            args.putBoolean(ARG_IS_ONBOARDING, isOnboarding)
            args.putString(ARG_TITLE, title)
            args.putString(ARG_MESSAGE, message)

            val fragment = OnboardingAlreadyClaimedDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read from the arguments on every access, not cached; imeis below is built from it.
     */
    private val imei get() = arguments.string(ARG_IMEI)
    /**
     * Stays false until onCreate copies the argument into it.
     */
    private var isOnboarding = false

    /**
     * Built on first use from onClick or onRequestPermissionsResult, when the fragment is already
     * attached, and reused after that.
     */
    val contactSupport: CustomerSupportUtils.ContactSupport by lazy {
        CustomerSupportUtils.CustomerSupportFactory.create(this, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isOnboarding = arguments.boolean_(ARG_IS_ONBOARDING)
    }

    /**
     * Called by the base class's createView() with a null container, so the inflated view is
     * returned unattached.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_onboarding_already_claimed, container, false)

        view.findViewById<Button>(R.id.btn_email).apply {
            // Routes taps to onClick below; the close icon is wired by the base class.
            setOnClickListener(this@OnboardingAlreadyClaimedDialogFragment)
        }

        view.findViewById<TextView>(R.id.txt_title).apply {
            text = arguments.string(ARG_TITLE)
        }

        view.findViewById<TextView>(R.id.txt_message).apply {
            // Html.fromHtml lets the message carry markup, while the title is shown as plain text.
            text = Html.fromHtml(arguments.string(ARG_MESSAGE))
        }

        return view
    }

    // region Listeners

    override fun onClick(v: View) {
        // Ids that don't match fall through to super, which handles the close icon.
        when (v.id) {
            R.id.btn_email -> {
                trackEvent(Event.CONTACT_CUSTOMER_CARE_TAPPED)
                // Dismissed in either branch, so the dialog closes whether support opens now
                // or after the permission prompt.
                if (contactSupport.canContact()) {
                    dismiss()
                    contactSupport.contactSupport()
                } else {
                    // Request code 0 matches the branch in onRequestPermissionsResult.
                    requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), REQUEST_CODE_REQUEST_PERMISSIONS)
                }
            }
            else -> super.onClick(v)
        }
    }

    // endregion

    // region Permission Callbacks

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_REQUEST_PERMISSIONS -> {
                // Checks the current permission state through PermissionUtils instead of reading
                // grantResults.
                if (PermissionUtils.hasPermission(requireContext(), Manifest.permission.CALL_PHONE)) {
                    contactSupport.contactSupport()
                }
                // Dismisses after a grant or a denial alike, so the dialog never stays open after
                // the prompt.
                dismiss()
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    // endregion

    // region Contact Support Callbacks

    override val contactSupportFragment: Fragment get() {
        return this
    }

    /**
     * Empty list when the IMEI argument is missing, otherwise a single element.
     */
    override val imeis get() = listOfNotNull(imei)

    // endregion

}
