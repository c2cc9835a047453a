package io.moj.mobile.android.motion.ui.onboarding.devices

/**
 * Counts failed connection attempts per device IMEI, so support is offered once a device failed
 * too often.
 */
interface FailureAttemptManager {
    /**
     * Records one more failed attempt for [imei].
     */
    fun addAttempts(imei: String)

    /**
     * Records a failure for [imei] and tells [onResult] whether the limit is now reached.
     */
    fun onNextFailure(imei: String, onResult: (Boolean) -> Unit)

    /**
     * Starts counting again for [imei].
     */
    fun refreshAttempts(imei: String)
}

/**
 * Keeps the counts for the running app; the limit is [MAX_ATTEMPTS] failures.
 */
object FailureAttemptManagerDefault : FailureAttemptManager {
    private const val MAX_ATTEMPTS = 3
    private val attempts = HashMap<String, Int>()

    @Synchronized
    override fun addAttempts(imei: String) {
        attempts[imei] = (attempts[imei] ?: 0) + 1
    }

    override fun onNextFailure(imei: String, onResult: (Boolean) -> Unit) {
        addAttempts(imei)
        onResult(synchronized(this) { (attempts[imei] ?: 0) >= MAX_ATTEMPTS })
    }

    @Synchronized
    override fun refreshAttempts(imei: String) {
        attempts.remove(imei)
    }
}
