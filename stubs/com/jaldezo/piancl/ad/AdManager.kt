// Stand-in for the ad network's SDK, which is not rebuilt: a banner is a plain placeholder view
// that says it is an ad, and the full-screen ad a plain placeholder that closes on a tap.
package com.jaldezo.piancl.ad

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

class AdManager private constructor() {
    private var activity: Activity? = null
    private var fullVideoLoaded = false

    fun setActivity(activity: Activity): AdManager {
        if (this.activity !== activity) fullVideoLoaded = false
        this.activity = activity
        return this
    }

    fun showBanner(container: ViewGroup) {
        container.removeAllViews()
        container.addView(placeholder("广告"), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)))
    }

    fun loadFullVideoAd(showNow: Boolean) {
        fullVideoLoaded = true
        if (showNow) showFullVideoAd {}
    }

    /** onClose runs when the ad is tapped away, or at once when none was loaded. */
    fun showFullVideoAd(onClose: () -> Unit) {
        val host = activity
        if (!fullVideoLoaded || host == null) {
            onClose()
            return
        }
        fullVideoLoaded = false
        val dialog = Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(placeholder("广告（点击关闭）").apply { setOnClickListener { dialog.dismiss() } })
        dialog.setOnDismissListener { onClose() }
        dialog.show()
    }

    private fun placeholder(text: String) = TextView(activity).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.DKGRAY)
    }

    private fun dp(value: Int) = (value * activity!!.resources.displayMetrics.density).toInt()

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
