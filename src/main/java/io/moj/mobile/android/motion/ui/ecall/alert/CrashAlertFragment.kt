/*
 * Shows the crash alert screen by inflating a fixed layout. newInstance stores the incident id in
 * the arguments bundle, and incidentId reads it back under the same key.
 */
package io.moj.mobile.android.motion.ui.ecall.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.extension.string
import io.moj.motion.base.core.BaseFragment

class CrashAlertFragment : BaseFragment() {

    /**
     * Read lazily on first access, so it only finds the id when the fragment was built through
     * newInstance.
     */
    private val incidentId by lazy { arguments.string(INCIDENT_ID) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_crash_alert, container, false)

    companion object {
        public val TAG = "CrashAlertFragment"
        private const val INCIDENT_ID = "INCIDENT_ID"
        // Use this instead of the constructor so the arguments carry the incident id.
        fun newInstance(incidentId: String) = CrashAlertFragment().apply {
            arguments = Bundle().apply { putString(INCIDENT_ID, incidentId) }
        }
    }
}
