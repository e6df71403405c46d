/*
 * Shows a single image, loaded by Glide from the "imgPath" extra, with a share button for the same
 * path. The show() function starts this screen with that extra already set.
 */
package com.jaldezo.piancl.activty

import android.content.Context
import com.bumptech.glide.Glide
import com.jaldezo.piancl.R
import com.jaldezo.piancl.base.BaseActivity
import com.jaldezo.piancl.util.FileUtils
import kotlinx.android.synthetic.main.activity_img_pre.*
import org.jetbrains.anko.startActivity

class ImagePreActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_img_pre
    }

    override fun init() {
        val imgPath = intent.getStringExtra("imgPath")
        topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topbar.addRightTextButton("分享", R.id.qmui_dialog_edit_right_icon).setOnClickListener {
            // Shares the same path that is displayed below.
            FileUtils.shareFile(mContext, imgPath)
        }
        Glide.with(mContext).load(imgPath).into(iv)
    }

    companion object{
        /**
         * Any caller must pass the path through here so that init finds the "imgPath" extra.
         */
        fun show(context: Context, imgPath: String){
            context.startActivity<ImagePreActivity>("imgPath" to imgPath)
        }
    }
}
