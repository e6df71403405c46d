// Stand-in for the com.doris.media.picker library (see result/contract/MediaPickerContract.kt):
// a state view over a list: loading, a tip, or no permission with a button that asks for it.
package com.doris.media.picker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val progress = ProgressBar(context)
    private val tip = TextView(context)
    private val button = Button(context).apply { text = "授予权限" }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(progress)
        addView(tip)
        addView(button)
        showLoading()
    }

    private fun show(loading: Boolean, text: String?, withButton: Boolean) {
        visibility = View.VISIBLE
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        tip.visibility = if (text != null) View.VISIBLE else View.GONE
        tip.text = text
        button.visibility = if (withButton) View.VISIBLE else View.GONE
    }

    fun showLoading() = show(true, null, false)

    fun showTip(text: String) = show(false, text, false)

    fun showNoPermission() = show(false, "需要存储权限才能查看作品", true)

    fun hide() {
        visibility = View.GONE
    }

    fun setBtnClickListener(listener: OnClickListener) = button.setOnClickListener(listener)
}
