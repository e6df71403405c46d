package com.jaldezo.piancl.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment

/** Picks a colour with hue, saturation and value bars (and alpha when withAlpha) over a swatch. */
class ColorPickerDialog(private val withAlpha: Boolean = false) : DialogFragment() {
    interface OnColorListener {
        fun onEnsure(color: Int)
    }

    private var color = Color.WHITE
    private var listener: OnColorListener? = null

    fun setColor(color: Int): ColorPickerDialog {
        this.color = color
        return this
    }

    fun setOnColorListener(listener: OnColorListener): ColorPickerDialog {
        this.listener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val hsv = FloatArray(3).also { Color.colorToHSV(color, it) }
        val swatch = View(context).apply { setBackgroundColor(color) }
        val bars = listOf(360 to hsv[0], 100 to hsv[1] * 100, 100 to hsv[2] * 100, 255 to Color.alpha(color).toFloat())
            .take(if (withAlpha) 4 else 3)
            .map { (max, value) -> SeekBar(context).apply { this.max = max; progress = value.toInt() } }
        val update = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val alpha = if (withAlpha) bars[3].progress else 255
                color = Color.HSVToColor(alpha, floatArrayOf(bars[0].progress.toFloat(), bars[1].progress / 100f, bars[2].progress / 100f))
                swatch.setBackgroundColor(color)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }
        val ok = Button(context).apply {
            text = "确定"
            setOnClickListener {
                listener?.onEnsure(color)
                dismiss()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(40, 40, 40, 40)
            addView(swatch, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120))
            bars.forEach {
                it.setOnSeekBarChangeListener(update)
                addView(it)
            }
            addView(ok)
        }
    }
}
