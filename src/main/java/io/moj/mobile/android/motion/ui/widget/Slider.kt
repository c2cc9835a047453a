/*
 * A seek bar that listens to itself. Each progress change, whether from the user or from code,
 * updates the accessibility state description and is forwarded as the old and new values plus both
 * as fractions of max. Lifting the finger reports the settled value.
 */
package io.moj.mobile.android.motion.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar of integer steps (0..max, android:max, 100 by default) that reports each move to an
 * [OnPositionChangeListener] and describes its value for accessibility through a
 * [ValueDescriptionProvider].
 */
class Slider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    interface ValueDescriptionProvider {
        fun getDescription(value: Int): String
    }

    interface OnPositionChangeListener {
        fun onPositionChanged(view: Slider, fromUser: Boolean, oldPos: Float, newPos: Float, oldValue: Int, newValue: Int)

        /**
         * The user let go of the slider at [newValue].
         */
        fun onPositionSettled(view: Slider, newValue: Int)
    }

    var valueDescriptionProvider: ValueDescriptionProvider? = null

    private var listener: OnPositionChangeListener? = null
    /**
     * Read after the seek bar constructor has applied the XML attributes, so the first reported
     * old value is the initial progress.
     */
    private var lastValue = progress

    init {
        // Setting another OnSeekBarChangeListener on this view would replace this one and stop all
        // reporting.
        setOnSeekBarChangeListener(this)
    }

    fun setOnPositionChangeListener(listener: OnPositionChangeListener?) {
        this.listener = listener
    }

    fun setValue(value: Int, animate: Boolean) {
        // Out-of-range values are clamped: with max 100, 150 becomes 100 and -5 becomes 0.
        setProgress(value.coerceIn(0, max), animate)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val old = lastValue
        lastValue = progress
        valueDescriptionProvider?.let { stateDescription = it.getDescription(progress) }
        listener?.onPositionChanged(this, fromUser, position(old), position(progress), old, progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        listener?.onPositionSettled(this, progress)
    }

    /**
     * The value as a fraction of max, e.g. 25 of 100 gives 0.25; max 0 yields 0 instead of
     * dividing by zero.
     */
    private fun position(value: Int): Float = if (max == 0) 0f else value.toFloat() / max
}
