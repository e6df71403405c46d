/*
 * Home screen that routes button taps. The settings and works buttons open their screens directly,
 * while each editing-tool button first launches the media picker. The tapped view is kept in
 * clickedView so that, when the picker returns an image, its path and that view's id reach
 * PsActivity together.
 */
package com.jaldezo.piancl.activity

import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.jaldezo.piancl.App
import com.jaldezo.piancl.R
import com.jaldezo.piancl.ad.AdActivity
import com.jaldezo.piancl.activty.SettingActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import org.jetbrains.anko.startActivity

/**
 * 首页
 */
class MainActivity : AdActivity() {
    private lateinit var pickerImg: ActivityResultLauncher<MediaPickerParameter>

    // Button that opened the picker; its id tells PsActivity which tool to open
    private var clickedView: View? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun init() {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out)
        showBanner(findViewById(R.id.bannerView))

        // Gives the MagicParams holder the application context rather than this activity.
        com.zero.magicshow.common.utils.MagicParams.context = App.getContext()
        // Results without a pick are ignored; on a pick only the first selected path is passed on.
        pickerImg = registerForActivityResult(MediaPickerContract()) {
            when {
                it.isPicker -> {
                    // If no button was recorded, the tool id falls back to 0.
                    PsActivity.start(mContext, it.firstPath, clickedView?.id ?: 0)
                }
            }
        }
    }

    fun mainBtnClick(v: View) {
        // Recorded for every tap, including settings and works, but read only by the picker
        // callback.
        clickedView = v
        when {
            (v == findViewById<QMUIAlphaImageButton>(R.id.qib_setting)) -> startActivity<SettingActivity>()
            (v == findViewById<QMUIAlphaImageButton>(R.id.qib_filter)
                || v == findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti)
                || v == findViewById<QMUIAlphaImageButton>(R.id.qib_superpose)
                || v == findViewById<QMUIAlphaImageButton>(R.id.qib_params)
                || v == findViewById<QMUIAlphaImageButton>(R.id.qib_frame)
                || v == findViewById<QMUIAlphaImageButton>(R.id.qib_mosaic)
                || v == findViewById<QMUIAlphaImageButton>(R.id.qib_rotate_crop)
                || v == findViewById<QMUIAlphaImageButton>(R.id.qib_text)
            ) -> {
                pickerImg.launch(MediaPickerParameter())
            }
            (v == findViewById<QMUIAlphaImageButton>(R.id.qib_work)) -> startActivity<MyWorkActivity>()
        }
    }
}
