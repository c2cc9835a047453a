/*
 * Runs the countdown screen shown before a crash call is placed. newInstance stores a server time
 * and incident id in the arguments, which are read lazily once the view exists. onViewCreated
 * wires the LiveData observers and the cancel button, then starts the view model's timer from that
 * time. A finished timer adds CrashCallRequestedFragment on top. A confirmed cancel shows a dialog
 * whose OK goes back. Loading swaps the content for a progress bar.
 */
package io.moj.mobile.android.motion.ui.ecall.countdown

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.databinding.FragmentCrashCallCountdownBinding
import io.moj.mobile.android.motion.ui.ecall.CrashCallRequestedFragment
import io.moj.mobile.module.utility.android.extension.long_
import io.moj.mobile.module.utility.android.extension.string
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.util.DialogUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class CrashCallCountdownFragment : BaseFragment() {

    companion object {

        val TAG = "CrashCallCountdownFragment"

        private const val SERVER_TIME = "SERVER_TIME"
        private const val INCIDENT_ID = "INCIDENT_ID"

        /**
         * Values go into a Bundle rather than fields so they survive the system recreating the
         * fragment through its no-argument constructor.
         */
        fun newInstance(time: Long, incidentId: String): CrashCallCountdownFragment {
            val bundle = Bundle()
            bundle.putLong(SERVER_TIME, time)
            bundle.putString(INCIDENT_ID, incidentId)
            return CrashCallCountdownFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Lazy, so arguments are only read on first use in onViewCreated, after newInstance has set
     * them.
     */
    private val serverTime by lazy {
        arguments.long_(SERVER_TIME, System.currentTimeMillis())
    }

    private val incidentId by lazy {
        arguments.string(INCIDENT_ID)
    }

    private val viewModel: CrashCallCountdownViewModel by viewModel()

    private lateinit var binding: FragmentCrashCallCountdownBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCrashCallCountdownBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViewModelObserver()
        binding.cancelButton.setOnClickListener {
            viewModel.cancelECall(incidentId = incidentId)
        }
        viewModel.startTimer(serverTime)
    }

    private fun setUpViewModelObserver() {
        viewModel.apply {
            // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
            // even if the fragment lives on.
            timerFinished.observe(viewLifecycleOwner) {
                // Only true reacts; a false value leaves the screen as it is.
                if (it) {
                    openCallRequested()
                }
            }
            canceled.observe(viewLifecycleOwner) {
                if (it) {
                    showResultDialog()
                }
            }
            loading.observe(viewLifecycleOwner) {
                showProgress(it)
            }
            countdown.observe(viewLifecycleOwner) {
                binding.countdown.text = it
            }
        }
    }

    private fun showProgress(it: Boolean) {
        // The two views are toggled opposite each other, so exactly one of spinner and content is
        // visible.
        binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        binding.content.visibility = if (it) View.GONE else View.VISIBLE
    }

    private fun showResultDialog() {
        // When the fragment is detached, context is null and no dialog appears.
        context?.let {
            DialogUtils.newConfirmationDialog(
                context = it,
                title = it.getString(R.string.crash_e_call_request_cancelled),
                message = it.getString(R.string.crash_e_call_request_cancelled_message),
                positiveButtonText = it.getString(R.string.ok),
                positiveButtonClick = { onBackPressed() }
            ).show()
        }
    }

    override fun onBackPressed(): Boolean {
        activity?.onBackPressed()
        return super.onBackPressed()
    }

    private fun openCallRequested() {
        // Uses add, not replace, so this fragment stays under the new one in the container, and no
        // back stack entry is recorded.
        parentFragmentManager.beginTransaction()
            .add(R.id.container, CrashCallRequestedFragment.newInstance())
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()
    }

}
