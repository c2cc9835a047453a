/*
 * Confirms a roadside service paid for by one of the user's benefit credits, and sends it when the
 * next button is tapped. The tap shows progress and enqueues the service request with a callback
 * that holds this fragment only weakly. A successful response with a body goes to onDataSent; any
 * other outcome goes to requestFailed. onDataSent refreshes the active-service list and records
 * when to show a dialog, using the application context. Then, only while the fragment is still
 * attached, it shows an alert whose OK button finishes the hosting activity. requestFailed instead
 * offers to call Allstate.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.confirm_service

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.AllstateGetActiveRequestListDataPersistingCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.AllStateUtils
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.core.model.AllstateRequest
import io.moj.motion.base.core.model.AllstateRequestResponse
import io.moj.motion.base.core.model.AllstateTowAddress
import org.koin.android.ext.android.get
import retrofit2.Call
import retrofit2.Response
import java.lang.ref.WeakReference

class ConfirmCoveredServiceFragment : BaseConfirmServiceFragment(), View.OnClickListener,
    DialogInterface.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = super.onCreateView(inflater, container, savedInstanceState).also {
        // Runs after the base has created the row presenters, so the !! calls here cannot fail.
        // The benefits value is formatted with the count 1.
        benefitsRowPresenter!!.setKey(
            getString(R.string.allstate_confirm_service_covered_service_benefits_row_title))
        benefitsRowPresenter!!.setValue(
            getString(R.string.allstate_confirm_service_covered_service_benefits_row_value, 1))
        totalCostRowPresenter!!.setKey(
            getString(R.string.allstate_confirm_service_covered_total_row_title))
        totalCostRowPresenter!!.setValue(
            getString(R.string.allstate_confirm_service_covered_total_row_covered))
    }

    /**
     * Called from the base onCreateView, and credits must be non-null. With credits = 3, the
     * message gets 2 and the plural form for 2.
     */
    override fun setDescription(descTextView: TextView) {
        // Credits left after this request uses one
        descTextView.text = getString(
            R.string.allstate_confirm_service_covered_message_text,
            allstateRequest!!.credits!! - 1,
            resources.getQuantityString(
                R.plurals.service_benefits,
                allstateRequest!!.credits!! - 1)
        )
    }

    override fun setupFlowButton(bottomTextView: TextView) {
        bottomTextView.text = getString(R.string.allstate_confirm_service_covered_button_text)
        // Taps are routed to onClick(View), which matches on R.id.next.
        bottomTextView.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // The base class handles the click first; the request is sent only for the next button.
        super.onClick(view)

        if (view.id == R.id.next) {
            dialogHelper!!.showProgress(R.string.allstate_confirm_service_covered_sending_request)
            // servicesApi is nullable, and the !! throws if it is null. The result arrives
            // asynchronously through the callback.
            get<MojioClient>()
                .servicesApi
                ?.requestService(allstateRequest!!.serviceRequestInfo)!!
                .enqueue(AllstateRequestResponseCallback(this))
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only the positive button acts, and only while an Allstate activity is still available to
        // finish.
        if (which == DialogInterface.BUTTON_POSITIVE && allstateActivity != null) {
            allstateActivity!!.finish()
        }
    }

    private fun onDataSent(requestId: String?) {
        // The request was sent, so it is recorded with the application context even when this
        // fragment is detached by now; only the dialog below needs it attached.
        val appContext = get<Context>()
        get<MojioClient>()
            .servicesApi
            ?.getActiveServices()!!
            .enqueue(AllstateGetActiveRequestListDataPersistingCallback(appContext))
        // The vehicle id must be non-null here, or this throws. A response without an id stores
        // no time.
        requestId?.let { AllStateUtils.setTimeToShowDialog(appContext, it, allstateRequest!!.vehicleId!!) }
        // The progress dialog and the alert both need an attached fragment, so they are skipped
        // after detachment, while the work above still runs.
        if (!isAdded) {
            return
        }
        dialogHelper!!.dismissProgress()

        val fragment = AlertDialogFragment.Builder(requireContext())
            .title(R.string.allstate_confirm_service_covered_sent_request_dialog_title)
            .message(R.string.allstate_confirm_service_covered_sent_request_dialog_msg)
            .positiveButton(R.string.ok)
            .build()
        // Routes the alert's buttons to onClick(DialogInterface, Int).
        fragment.setOnClickListener(this)
        fragment.show(parentFragmentManager, "AlertDialogFragment")
    }

    /**
     * Reached when the response is unsuccessful, has no body, or the call fails. If the fragment
     * is detached, nothing is shown.
     */
    fun requestFailed() {
        if (!isAdded) {
            return
        }
        dialogHelper!!.dismissProgress()
        showCallAllstateDialog(
            this,
            R.string.allstate_error_service_unavailable_title,
            R.string.allstate_error_service_unavailable_msg,
            R.string.close,
            R.string.roadside_assistance_call_allstate)
    }

    override fun getTitleResId() = R.string.allstate_confirm_service_covered_title

    /**
     * The weak reference lets the fragment be collected while the call is pending. If it is gone
     * by the time the call completes, the result is dropped.
     */
    private class AllstateRequestResponseCallback(parent: ConfirmCoveredServiceFragment) :
        LoggingCallback<AllstateRequestResponse>(parent.context, parent.TAG) {

        private val parentRef = WeakReference(parent)

        override fun onCallbackResponse(
            call: Call<AllstateRequestResponse>,
            response: Response<AllstateRequestResponse>,
        ) {
            val parent = parentRef.get()
            if (parent != null) {
                // Success requires both a 2xx status and a non-null body. A 2xx response with an
                // empty body is treated as a failure.
                if (response.isSuccessful && response.body() != null) {
                    parent.onDataSent(response.body()!!.id)
                } else {
                    parent.requestFailed()
                }
            }
        }

        override fun onCallbackFailure(call: Call<AllstateRequestResponse>, t: Throwable) {
            val parent = parentRef.get()
            parent?.requestFailed()
        }
    }

    companion object {

        private val TAG = "ConfirmCoveredServiceFragment"

        /**
         * The tow address is required here, although newArguments itself accepts null.
         */
        fun newInstance(
            allstateRequest: AllstateRequest,
            allstateTowAddress: AllstateTowAddress,
        ) = ConfirmCoveredServiceFragment().also {
            it.arguments = newArguments(allstateRequest, allstateTowAddress)
        }
    }
}
