package com.jaldezo.piancl.ad

import android.view.ViewGroup
import com.jaldezo.piancl.base.BaseActivity

abstract class AdActivity : BaseActivity() {
    protected open val isBannerEnabled: Boolean = true

    fun showBanner(container: ViewGroup) {
        if (AdConfig.adDisable || !isBannerEnabled) return
        AdManager.getInstance().setActivity(this).showBanner(container)
    }

    /** Shows the full-screen ad; adCloseCallBack runs once it is closed, or at once without one. */
    fun showVideoAd() {
        if (AdConfig.adDisable) adCloseCallBack()
        else AdManager.getInstance().setActivity(this).showFullVideoAd { adCloseCallBack() }
    }

    open fun adCloseCallBack() {}
}
