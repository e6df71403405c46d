// Stand-in for com.zero.magicshow's seek bar (see MagicFilterType.kt): a SeekBar over a float range.
package com.zero.magicshow.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

class TwoLineSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {

    /** onSeekChanged(value, step) while the user seeks, onSeekStopped(value, step) when the seek stops. */
    interface OnSeekChangeListener {
        fun onSeekChanged(value: Float, step: Float)
        fun onSeekStopped(value: Float, step: Float)
    }

    private var start = 0f
    private var step = 1f

    private fun value() = start + progress * step

    /** Resets to an empty range. */
    fun reset() {
        start = 0f
        step = 1f
        progress = 0
        max = 0
    }

    /** Sets the range start..end in steps of step, at the default value. */
    fun setSeekLength(start: Int, end: Int, default: Int, step: Float) {
        this.start = start.toFloat()
        this.step = step
        max = ((end - start) / step).toInt()
        setValue(default.toFloat())
    }

    fun setValue(value: Float) {
        progress = ((value - start) / step).toInt()
    }

    fun setOnSeekChangeListener(listener: OnSeekChangeListener) {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) listener.onSeekChanged(value(), step)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) = listener.onSeekStopped(value(), step)
        })
    }
}
