package io.moj.motion.emergency.view.fragment.service.request.ecall

import android.os.Bundle

class ECallServiceRequestInProgressFragment : ECallServiceRequestFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate so the screen opens already in the in-progress state.
        viewModel.setRequestInProgressState()
    }

    override fun startTimer() {
        //request was already started so timer should not be needed
    }
}
