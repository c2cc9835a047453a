package io.moj.mobile.android.motion.ui.widget

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher

/**
 * A text watcher that waits until the user paused typing for [delayMillis] and then reports the
 * latest text once, so a search runs for the final input instead of for every key.
 */
abstract class QueueableTextWatcher(private val delayMillis: Long = DEFAULT_DELAY_MS) : TextWatcher {

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    abstract fun afterTextChangedDebounced(input: String)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        pending?.let { handler.removeCallbacks(it) }
        val input = s?.toString().orEmpty()
        pending = Runnable { afterTextChangedDebounced(input) }.also { handler.postDelayed(it, delayMillis) }
    }

    companion object {
        private const val DEFAULT_DELAY_MS = 300L
    }
}
