/*
 * Shows the screen confirming that the crash call service was requested. Its close button follows
 * the same path as back: onBackPressed asks the host activity to handle back, then returns the
 * base class result.
 */
package io.moj.mobile.android.motion.ui.ecall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.moj.mobile.android.motion.databinding.FragmentCrashCallServiceRequestedBinding
import io.moj.motion.base.core.BaseFragment

class CrashCallRequestedFragment : BaseFragment() {

    private lateinit var binding: FragmentCrashCallServiceRequestedBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCrashCallServiceRequestedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing goes through this fragment's own onBackPressed, so it acts exactly like pressing
        // back.
        binding.closeButton.setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed(): Boolean {
        // When the fragment is detached, activity is null, and only the base result is returned.
        activity?.onBackPressed()
        return super.onBackPressed()
    }

    companion object {
        fun newInstance() = CrashCallRequestedFragment()
    }
}
