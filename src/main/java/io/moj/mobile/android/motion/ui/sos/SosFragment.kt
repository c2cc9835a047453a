/*
 * Shows the send-SOS screen for one vehicle and reports the outcome of the request. A tap on the
 * send button goes through syncData, which shows a progress dialog and enqueues the sendSos call.
 * The SendSosCallback returns the result to onApiSendSosSuccess or onApiSendSosError. Success
 * shows a snackbar, while each error status code maps to its own dialog. A tap on the contact list
 * hands navigation to the host, which must be a SosActivity.
 */
package io.moj.mobile.android.motion.ui.sos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.moj.java.sdk.model.response.MessageResponse
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.SendSosCallback
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.ui.shared.ThemedSnackbar
import io.moj.mobile.module.utility.android.extension.string
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.ModelStateError
import io.moj.motion.data.model.sos.SosErrorResponse
import org.koin.android.ext.android.get
import retrofit2.Response
import java.io.IOException

class SosFragment : BaseFragment(),
    View.OnClickListener,
    SendSosCallback.Listener {

    /**
     * Empty until onCreate fills it from the arguments set by newInstance.
     */
    private var vehicleId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vehicleId = arguments.string(VEHICLE_ID_KEY)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(fragmentLayout, container, false)
            .apply {
                findViewById<View>(R.id.btn_send_sos).setOnClickListener(this@SosFragment)
                findViewById<View>(R.id.emergency_contact_list).setOnClickListener(this@SosFragment)

                // SosActivity.setTitle mirrors this value into its action bar.
                activity?.title = getString(R.string.card_sos_setup_title)
            }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_send_sos -> syncData(REQUEST_CODE_API_SEND_SOS)
            // The cast throws if this fragment is hosted by any other activity.
            R.id.emergency_contact_list -> (activity as SosActivity).showSosList()
        }
    }

    /**
     * Only the send-SOS request code is handled here; any other code falls through to
     * BaseFragment.
     */
    override fun syncData(requestCode: Int) {
        if (requestCode == REQUEST_CODE_API_SEND_SOS) {
            dialogHelper!!.showProgress(R.string.sending)
            // Throws if the client's sfApi is null. The callback routes its result back to this
            // fragment's listener methods.
            get<MojioClient>().sfApi!!.sendSos(vehicleId)
                .enqueue(SendSosCallback(this, requestCode, true))
        } else {
            super.syncData(requestCode)
        }
    }

    override fun onApiSendSosSuccess(requestCode: Int, response: Response<Void>?) {
        dialogHelper!!.dismissProgress()
        // The view can be gone if the response arrives after the fragment's view was destroyed,
        // and in that case no snackbar is shown.
        view?.let {
            ThemedSnackbar.DEFAULT
                .make(it, getString(R.string.sos_sent), Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    override fun onApiSendSosError(requestCode: Int, response: Response<Void>?) {
        dialogHelper!!.dismissProgress()
        when {
            // A null response makes both comparisons false, so it falls through to the else
            // branch.
            response?.code() == 400 || response?.code() == 404 -> {
                var result: String?
                val gson = Gson()
                try {
                    // The body is parsed first as a MessageResponse. A null message is turned into
                    // a JsonSyntaxException so that the SosErrorResponse parse is tried instead.
                    // With no body, json is null, Gson returns null for both parses, result stays
                    // null, and the generic network error is shown.
                    response.errorBody()?.string().also { json ->
                        result = try {
                            // Could throw an error depending on the structure of the response
                            gson.fromJson(json, MessageResponse::class.java)
                                ?.message
                                ?: throw JsonSyntaxException("Could not parse response into a MessageResponse object")

                        } catch (e: JsonSyntaxException) {
                            // If this fallback parse also fails, the exception propagates to the
                            // outer catch and the generic network error is shown.
                            gson.fromJson(json, SosErrorResponse::class.java)?.error
                        }
                    }

                    // Nothing is shown if the fragment is no longer attached to a context.
                    context?.apply {
                        // The dialog is shown only when there is an error string and
                        // ModelStateError.fromError maps it to a value. Otherwise the generic
                        // network error is shown.
                        result?.let { ModelStateError.fromError(it) }?.let {
                            parentFragmentManager.run {
                                dialogHelper!!.dismissProgress()
                                AlertDialogFragment.Builder(this@apply)
                                    .title(R.string.dialog_title_network_error)
                                    .message(getString(it.resId))
                                    .positiveButton(R.string.ok)
                                    .build()
                                    .show(this, "AlertDialogFragment")
                            }
                        } ?: run {
                            dialogHelper!!.showNetworkError(true)
                        }
                    }
                } catch (e: IOException) {
                    // Reading the error body can fail with an IOException.
                    dialogHelper!!.showNetworkError(true)
                } catch (jsonSyntaxException: JsonSyntaxException) {
                    dialogHelper!!.showNetworkError(true)
                }
            }
            // A 403 response is reported with the invalid-jurisdiction message.
            response?.code() == 403 -> {
                dialogHelper!!.dismissProgress()
                dialogHelper!!.showErrorMessageDialog(
                    R.string.dialog_title_network_error,
                    getString(R.string.sos_error_invalid_jurisdiction),
                    true
                )
            }
            else -> {
                dialogHelper!!.showNetworkError(true, 0)
            }
        }
    }

    /**
     * Layout inflated by onCreateView.
     */
    @get:LayoutRes
    val fragmentLayout: Int
        get() = R.layout.fragment_sos

    companion object {

        private const val REQUEST_CODE_API_SEND_SOS = 0

        private const val VEHICLE_ID_KEY = "vehicle_id_key"

        /**
         * The vehicle id is stored in the arguments, so it is available again to onCreate after
         * the framework recreates the fragment.
         */
        fun newInstance(vehicleId: String): SosFragment {
            return SosFragment().also { fragment ->
                fragment.arguments = Bundle().also { bundle ->
                    bundle.putString(VEHICLE_ID_KEY, vehicleId)
                }
            }
        }
    }
}
