/*
 * Shows a picker of backend environments and, when debug mode is on, editable fields for each
 * service URL, all backed by stored preferences. onCreateDialog loads the stored environment and
 * URLs into the views. List taps move the selection and count repeated taps to toggle debug mode.
 * The Set button first writes the edited URLs back, then applies the environment, relaunches the
 * splash screen with a cleared back stack and restarts the emergency service. The taps and the
 * button share selectedIndex, numberOfTaps, the adapter and the field-to-preference map.
 */
package io.moj.mobile.android.motion.ui.login

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView

import androidx.appcompat.app.AlertDialog

import io.moj.java.sdk.MojioEnvironment
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.featureNavigation.SplashActivityFeatureNavigator
import io.moj.mobile.android.motion.ui.shared.BaseDialogFragment
import io.moj.mobile.module.utility.android.extension.enableTopScrollIndicators
import io.moj.mobile.module.utility.android.extension.visible
import io.moj.mobile.module.utility.android.os.IntentUtils
import io.moj.motion.base.environment.BrandedMojioEnvironment
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.imagesApiUrl
import io.moj.motion.base.util.servicelinkApiUrl
import io.moj.motion.base.util.servicesApiUrl
import io.moj.motion.base.util.xMojioApiUrl
import io.moj.motion.emergency.poller.EmergencyServiceManager
import io.moj.motion.libraries.loggerApi.LoggerFeatureBootstrapper

import kotlin.LazyThreadSafetyMode
import kotlin.collections.dropLast

import org.koin.android.ext.android.getDefaultScope

class EnvironmentSwitchDialogFragment : BaseDialogFragment(), AdapterView.OnItemClickListener, DialogInterface.OnClickListener {

    companion object {

        val TAG = "EnvironmentSwitchDialogFragment"

        fun newInstance(): EnvironmentSwitchDialogFragment {
            return EnvironmentSwitchDialogFragment()
        }
    }

    /**
     * Resolved from the Koin default scope on first use. Its isDebugEnabled flag decides whether
     * the last environment and the custom URL fields are offered.
     */
    private val loggerFeatureBootstrapper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getDefaultScope().get<LoggerFeatureBootstrapper>()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        var environment: MojioEnvironment? = null
        // initializeCustomFields must run here, before any read or write of editTextPreferenceMap,
        // because that lateinit map would otherwise throw when first accessed.
        val rootView = inflater.inflate(R.layout.fragment_environment_selector, null, false).also {
            initializeCustomFields(it)
        }
        var environments: List<MojioEnvironment> = MojioEnvironment.values().toList()

        containerCustomUrl = rootView.findViewById(R.id.container_custom_url)

        if (loggerFeatureBootstrapper.isDebugEnabled) {
            if (null != containerCustomUrl) {
                containerCustomUrl!!.visible(true)
            }
        } else {
            // Outside debug mode the last enum constant is hidden, so with five constants only the
            // first four are listed.
            environments = environments.dropLast(1)
        }

        // Compares the stored environment name with each constant's name. If none matches,
        // environment stays null and the selection falls back to position 0.
        for (iterateEnvironment in MojioEnvironment.values()) {
            if (Preference.ENVIRONMENT.getValue(requireContext()) == iterateEnvironment.name) {
                environment = iterateEnvironment
                break
            }
        }
        // The ordinal doubles as a list position because the list keeps the enum order and only
        // ever drops the tail.
        selectedIndex = environment?.ordinal ?: 0
        adapter = EnvironmentPickerAdapter(requireContext()).also {
            it.setEnvironmentList(environments)
            it.setEnvironment(selectedIndex)
        }
        rootView.findViewById<ListView>(R.id.list)!!.apply {
            enableTopScrollIndicators()
            adapter = this@EnvironmentSwitchDialogFragment.adapter
            onItemClickListener = this@EnvironmentSwitchDialogFragment
        }

        val builder = AlertDialog.Builder(requireContext())
            .setView(rootView)
            .setPositiveButton(R.string.set, this)
            .setNegativeButton(R.string.cancel, this)
            .setCancelable(false)

        // Cancelling is disabled on both the builder and the fragment, so only the two buttons can
        // close the dialog.
        isCancelable = false
        return builder.create()
    }

    override fun onItemClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
        adapter?.setEnvironment(position)
        // Any tap on a different row restarts the count, so only consecutive taps on one row add
        // up.
        if (selectedIndex != position) {
            numberOfTaps = 0
        }
        selectedIndex = position

        // Ten taps in a row on the same entry toggle debug mode
        numberOfTaps++
        if (numberOfTaps > 9) {
            // debugEnabled holds the value before the toggle, so the true branch below switches
            // debug mode off.
            context?.let { context ->
                val debugEnabled = loggerFeatureBootstrapper.isDebugEnabled
                loggerFeatureBootstrapper.isDebugEnabled = !debugEnabled
                containerCustomUrl?.visible(!debugEnabled)
                if (debugEnabled) {
                    adapter!!.setEnvironmentList(MojioEnvironment.values().toList().dropLast(1))
                    // If the selection sat on the entry that is now hidden, it moves to the top.
                    // With five constants, index 4 is reset to 0.
                    if (selectedIndex >= MojioEnvironment.values().size - 1) {
                        selectedIndex = 0
                        adapter!!.setEnvironment(selectedIndex)
                    }
                } else {
                    adapter!!.setEnvironmentList(MojioEnvironment.values().toList())
                    // Turning debug on resets every URL field to the defaults of the currently
                    // selected environment.
                    resetUrls(BrandedMojioEnvironment(requireContext(), MojioEnvironment.values()[selectedIndex]))
                }
                // Runs on either toggle and removes the stored entries keyed with this prefix.
                Preference.clearListWithPrefix(context, Preference.HIDE_SELECTED_DEBUG_INFO.key)
                numberOfTaps = 0
            }
        }
    }

    /**
     * Only the positive button does anything here. The negative button just lets the dialog
     * dismiss.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Runs before the environment is applied, so URLs typed into the fields are stored
            // before the app reloads.
            writeFromEditTextToPreference()
            app.setEnvironment(BrandedMojioEnvironment(
                requireContext(),
                MojioEnvironment.values()[selectedIndex])
            )
            // If no intent is produced, the splash screen is not started and the emergency service
            // is not restarted.
            SplashActivityFeatureNavigator(requireContext())
                .newIntent()
                ?.let { intent ->
                    startActivity(IntentUtils.addClearBackstackFlags(intent))
                    getDefaultScope().get<EmergencyServiceManager>().restartService()
                }
        }
    }

    /**
     * Stores each service URL derived from env, then refreshes the fields so they show the new
     * values. Nothing is stored or shown while the fragment has no context.
     */
    private fun resetUrls(env: BrandedMojioEnvironment) {
        context?.run {
            Preference.ENVIRONMENT_URL_IDENTITY.setValue(this, env.accountsUrl)
            Preference.ENVIRONMENT_URL_V1_API.setValue(this, env.getApiUrl(1))
            Preference.ENVIRONMENT_URL_LEGACY_API.setValue(this, env.apiUrl)

            Preference.ENVIRONMENT_URL_SF_API.setValue(this, env.xMojioApiUrl(this))
            Preference.ENVIRONMENT_URL_PUSH.setValue(this, env.pushUrl)
            Preference.ENVIRONMENT_URL_SERVICE.setValue(this, env.servicesApiUrl(this))
            Preference.ENVIRONMENT_URL_SERVICELINK.setValue(this, env.servicelinkApiUrl(this))
            Preference.ENVIRONMENT_URL_WEBSOCKET.setValue(this, env.wsUrl)
            Preference.ENVIRONMENT_URL_IMAGE.setValue(this, env.imagesApiUrl(this))
        }
        writeFromPreferenceToEditText()
    }

    /**
     * Copies each field's text verbatim into its preference, including empty text.
     */
    private fun writeFromEditTextToPreference() {
        for ((editText, preference) in editTextPreferenceMap) {
            context?.run {
                preference.setValue(this, editText.text.toString())
            }
        }
    }

    /**
     * Loads each preference's stored value into its matching field.
     */
    private fun writeFromPreferenceToEditText() {
        for ((editText, preference) in editTextPreferenceMap) {
            context?.run {
                editText.setText(preference.getValue(this))
            }
        }
    }

    /**
     * Builds the pairing of each URL field with its preference, then fills the fields from
     * storage. Entries are independent, so the HashMap's iteration order does not matter.
     */
    private fun initializeCustomFields(root: View) {
        editTextPreferenceMap = hashMapOf(
            root.findViewById<EditText>(R.id.txt_environment_url_identity) to Preference.ENVIRONMENT_URL_IDENTITY,
            root.findViewById<EditText>(R.id.txt_environment_url_v1_api) to Preference.ENVIRONMENT_URL_V1_API,
            root.findViewById<EditText>(R.id.txt_environment_url_legacy_api) to Preference.ENVIRONMENT_URL_LEGACY_API,
            root.findViewById<EditText>(R.id.txt_environment_url_sf_api) to Preference.ENVIRONMENT_URL_SF_API,
            root.findViewById<EditText>(R.id.txt_environment_url_push) to Preference.ENVIRONMENT_URL_PUSH,
            root.findViewById<EditText>(R.id.txt_environment_url_service) to Preference.ENVIRONMENT_URL_SERVICE,
            root.findViewById<EditText>(R.id.txt_environment_url_servicelink) to Preference.ENVIRONMENT_URL_SERVICELINK,
            root.findViewById<EditText>(R.id.txt_environment_url_websocket) to Preference.ENVIRONMENT_URL_WEBSOCKET,
            root.findViewById<EditText>(R.id.txt_environment_url_image) to Preference.ENVIRONMENT_URL_IMAGE
        )
        writeFromPreferenceToEditText()
    }

    /**
     * Keys are the EditText views of the current dialog. It is rebuilt on each onCreateDialog.
     */
    private lateinit var editTextPreferenceMap: HashMap<EditText, Preference>
    private var adapter: EnvironmentPickerAdapter? = null
    private var numberOfTaps = 0
    /**
     * This is a position in the adapter's list, and it is also used as an index into
     * MojioEnvironment.values().
     */
    private var selectedIndex: Int = 0
    /**
     * Holds the URL fields. It is shown only while debug mode is on.
     */
    private var containerCustomUrl: View? = null
}
