/*
 * Hosts a single terms-style fragment chosen at launch and reports the outcome to its caller as an
 * activity result. The companion's newIntent variants store a fragment class name and an argument
 * bundle as extras. onCreate instantiates that class by name with the bundle and places it in the
 * content container. onTermsAccepted and onTermsDeclined set RESULT_OK or RESULT_CANCELED with an
 * empty intent, then finish the activity.
 */
package io.moj.mobile.android.motion.ui.shared

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.login.DataCollectionUsageFragment
import io.moj.mobile.android.motion.ui.privacy.PrivacyTermsFragment
import io.moj.motion.base.core.BaseActivity

class TermsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        // On recreation the fragment manager restores the existing fragment, so adding one again
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            val dataBundle = intent.getBundleExtra(EXTRA_DATA_BUNDLE)
            // The name must refer to a Fragment subclass with a public no-argument constructor.
            // The !! throws when EXTRA_FRAGMENT_NAME is missing, which happens if the intent was
            // not built by newIntent.
            val fragment = Fragment.instantiate(
                this,
                intent.getStringExtra(EXTRA_FRAGMENT_NAME)!!,
                dataBundle
            )
            addFragment(FRAGMENT_CONTAINER_RES_ID, fragment, false, false)
        }
    }

    fun onTermsAccepted() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    fun onTermsDeclined() {
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    companion object {
        private const val EXTRA_DATA_BUNDLE = "EXTRA_DATA_BUNDLE"
        private const val EXTRA_FRAGMENT_NAME = "EXTRA_FRAGMENT_NAME"
        private const val EXTRA_TOS_ACCEPTED = "EXTRA_TOS_ACCEPTED"
        private val FRAGMENT_CONTAINER_RES_ID = R.id.container_content

        fun newIntent(
            context: Context,
            url: String,
            subtitle: String
        ): Intent {
            // Both public overloads host GenericTermsFragment through the three-argument builder,
            // so their intents carry no EXTRA_TOS_ACCEPTED.
            val extraBundle = GenericTermsFragment.newArguments(url, subtitle)
            return newIntent(context, GenericTermsFragment::class.java.name, extraBundle)
        }

        fun newIntent(
            context: Context,
            url: String,
            subtitle: String,
            declineDialogTitleResId: Int?,
            declineDialogMessageResId: Int?
        ): Intent {
            // The decline dialog IDs may be null and are handed to GenericTermsFragment's own
            // argument builder unchanged.
            val extraBundle = GenericTermsFragment.newArguments(
                url,
                subtitle,
                declineDialogTitleResId,
                declineDialogMessageResId
            )
            return newIntent(context, GenericTermsFragment::class.java.name, extraBundle)
        }

        private fun newIntent(
            context: Context,
            fragmentClassName: String,
            dataBundle: Bundle?
        ): Intent {
            return Intent(context, TermsActivity::class.java).apply {
                putExtra(EXTRA_FRAGMENT_NAME, fragmentClassName)
                putExtra(EXTRA_DATA_BUNDLE, dataBundle)
            }
        }

        /**
         * Same as the three-argument builder, but it also stores the accepted flag under
         * EXTRA_TOS_ACCEPTED. Every factory in this companion that uses it passes false.
         */
        private fun newIntent(
            context: Context,
            fragmentClassName: String,
            dataBundle: Bundle?,
            isTosAccepted: Boolean
        ): Intent {
            return Intent(context, TermsActivity::class.java).apply {
                putExtra(EXTRA_FRAGMENT_NAME, fragmentClassName)
                putExtra(EXTRA_DATA_BUNDLE, dataBundle)
                putExtra(EXTRA_TOS_ACCEPTED, isTosAccepted)
            }
        }

        /**
         * Both decline-dialog IDs default to null. RoadsideAssistanceTermsFragment shows its
         * decline confirmation only when both arrive as nonzero resource IDs.
         */
        fun newTermsIntentForRoadsideAssistance(
            context: Context,
            declineDialogTitleResId: Int? = null,
            declineDialogMessageResId: Int? = null
        ): Intent {
            val extraBundle = RoadsideAssistanceTermsFragment.newArguments(
                context,
                context.getString(R.string.roadside_assistance_subtitle),
                declineDialogTitleResId,
                declineDialogMessageResId
            )
            return newIntent(
                context,
                RoadsideAssistanceTermsFragment::class.java.name,
                extraBundle,
                false
            )
        }

        /**
         * The privacy policy fragment gets its URL from its own newArguments; only the subtitle
         * string is resolved here.
         */
        fun newPrivacyPolicyIntentForRoadsideAssistance(context: Context): Intent {
            val extraBundle = RoadsideAssistancePrivacyPolicyFragment.newArguments(
                context,
                context.getString(R.string.roadside_assistance_privacy_policy_subtitle)
            )
            return newIntent(
                context,
                RoadsideAssistancePrivacyPolicyFragment::class.java.name,
                extraBundle,
                false
            )
        }

        /**
         * isAccepted is nullable and is forwarded unchanged into PrivacyTermsFragment's arguments,
         * alongside the marketing opt-in string as subtitle.
         */
        fun newIntentForPrivacyTerms(context: Context, isAccepted: Boolean?): Intent {
            val extraBundle = PrivacyTermsFragment.newArguments(
                context,
                context.getString(R.string.tos_marketing_opt_in),
                isAccepted
            )
            return newIntent(context, PrivacyTermsFragment::class.java.name, extraBundle, false)
        }

        fun newIntentForDataCollectionUsage(context: Context): Intent {
            // The arguments come from the base TermsFragment builder, but the fragment hosted is
            // DataCollectionUsageFragment.
            val extraBundle =
                TermsFragment.newArguments("", context.getString(R.string.sign_up_legal_check_dcu_hyperlink))
            return newIntent(context, DataCollectionUsageFragment::class.java.name, extraBundle, false)
        }
    }
}
