package io.moj.mobile.android.motion.ui.ecall.countdown

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.ui.ecall.countdown.interactor.EmergencyInteractor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * Counts down to the emergency call of a crash incident: the call is placed [CALL_DELAY_MS] after
 * the incident's server time unless the user cancels it before.
 */
class CrashCallCountdownViewModel(
    private val emergencyInteractor: EmergencyInteractor,
    private val loader: CoroutineDispatcher
) : ViewModel() {

    private val _timerFinished = MutableLiveData(false)
    val timerFinished: LiveData<Boolean> = _timerFinished

    private val _canceled = MutableLiveData(false)
    val canceled: LiveData<Boolean> = _canceled

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    /**
     * The time left, as "m:ss".
     */
    private val _countdown = MutableLiveData<String>()
    val countdown: LiveData<String> = _countdown

    private var timerJob: Job? = null

    /**
     * Starts (or goes on with) the countdown for an incident reported at [serverTime] (epoch ms).
     */
    fun startTimer(serverTime: Long) {
        if (timerJob?.isActive == true || _canceled.value == true) return
        val deadline = serverTime + CALL_DELAY_MS
        timerJob = viewModelScope.launch {
            while (true) {
                val left = deadline - System.currentTimeMillis()
                if (left <= 0) {
                    _countdown.value = format(0)
                    _timerFinished.value = true
                    break
                }
                _countdown.value = format(left)
                delay(minOf(left, TICK_MS))
            }
        }
    }

    fun cancelECall(incidentId: String?) {
        if (incidentId == null) return
        _loading.value = true
        viewModelScope.launch {
            try {
                withContext(loader) { emergencyInteractor.cancelECall(incidentId) }
                // The countdown stops only once the server has cancelled; otherwise the call goes on.
                timerJob?.cancel()
                _canceled.value = true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e(TAG, "Could not cancel the emergency call", e)
            } finally {
                _loading.value = false
            }
        }
    }

    private fun format(millis: Long): String {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis + 999)
        return String.format("%d:%02d", seconds / 60, seconds % 60)
    }

    companion object {
        private const val TAG = "CrashCallCountdownVM"
        private const val CALL_DELAY_MS = 30_000L
        private const val TICK_MS = 1_000L
    }
}
