/*
 * Main screen with three tiles that each send an image to a different tool: crop, edit or filter.
 * Tapping a tile stores the tapped view and calls showVideoAd. When adCloseCallBack runs, storage
 * permission is requested and, once granted, the picker opens. The picked file is routed by the
 * stored view, and the tool writes its output to tempFilePath. A successful result saves that file
 * as a work record.
 */
package com.jaldezo.piancl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dingmouren.camerafilter.FilterImageActivity
import com.jaldezo.piancl.activity.ps.RotateCropActivity
import com.jaldezo.piancl.activty.SettingActivity
import com.jaldezo.piancl.ad.AdActivity
import com.jaldezo.piancl.ad.AdConfig
import com.jaldezo.piancl.ad.AdManager
import com.jaldezo.piancl.entity.ProductEntity
import com.jaldezo.piancl.util.KtUtils
import com.jaldezo.piancl.util.PermissionHelper
import com.quexin.pickmedialib.MediaUtils
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import kotlinx.android.synthetic.main.activity_main_tiles.*
import me.kareluo.imaging.IMGEditActivity
import java.io.File

/**
 * 主页
 */
class MainActivity : AdActivity() {

    var clickView: View? = null
    /**
     * Set in the picker callback before any tool is launched. saveWork reads it when the result
     * arrives, so it must still hold the path from the latest pick.
     */
    var tempFilePath = ""
    /**
     * Nullable because it is assigned only in init. adCloseCallBack launches it with a safe call.
     */
    var pickerMeida: ActivityResultLauncher<PickerMediaParameter>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_main_tiles
    }

    override fun init() {
        // Applies fade animations to the transition into this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        topbar.addLeftTextButton("首页", R.id.qmui_topbar_item_left_back)
        topbar.addRightImageButton(R.mipmap.ic_head, R.id.qmui_dialog_edit_right_icon).setOnClickListener {
            val intent = Intent(this, SettingActivity::class.java)
            startActivity(intent)
        }
        menu1.setOnClickListener {
            clickView = it
            showVideoAd()
        }
        menu2.setOnClickListener {
            clickView = it
            showVideoAd()
        }
        menu3.setOnClickListener {
            clickView = it
            showVideoAd()
        }
        showDialogAd()
        // Only RESULT_OK records a work. Any other result leaves no database entry. Registered in
        // init: a launcher registered once the screen has started throws.
        val saveLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) saveWork()
        }
        // The crop screen returns its output path in the "Path" extra. That file is copied over
        // tempFilePath with overwrite enabled, so the saved record points into the save directory.
        val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                File(result.data!!.getStringExtra("Path")!!).copyTo(File(tempFilePath), true)
                saveWork()
            }
        }
        pickerMeida = registerForActivityResult(PickerMediaContract()) { resutl->
            if (resutl.isPicker) {
                // Only the first picked item is used.
                val data = resutl.resultData[0]
                val originalPath = data.path
                // Output is named from the current millis, e.g. saveDir + "/1712345678901.png".
                tempFilePath = App.getContext().saveDir + "/" + System.currentTimeMillis() + ".png"
                // Views are compared by identity. If clickView matches no tile, nothing is
                // launched and no file is written.
                if(clickView == menu1){
                    //进入裁剪界面
                    cropLauncher.launch(RotateCropActivity.createIntent(mContext, originalPath))
                }else if(clickView == menu2){
                    //进入编辑界面
                    val uri = Uri.fromFile(File(originalPath))
                    // 启动图片编辑器，传入待编辑图片的地址和保存地址
                    val intent = Intent(mContext, IMGEditActivity::class.java)
                    // The editor receives both a source URI and a save path. Its output lands at
                    // tempFilePath, where saveWork reads it.
                    intent.putExtra("IMAGE_URI", uri)
                    intent.putExtra("IMAGE_SAVE_PATH", tempFilePath)
                    saveLauncher.launch(intent)
                }else if(clickView == menu3){
                    val intent = Intent(mContext, FilterImageActivity::class.java)
                    intent.putExtra("imgPath", originalPath)
                    intent.putExtra("tempFilePath", tempFilePath)
                    saveLauncher.launch(intent)
                }
            }
        }
    }

    /**
     * Builds a record from the file at tempFilePath. Its title is the file name, e.g.
     * "1712345678901.png", and its size is File.length(), which is 0 if the file is absent. The
     * record is then stored, the system media index is refreshed for that path, and a toast is
     * shown.
     */
    private fun saveWork() {
        val p = ProductEntity()
        p.title = File(tempFilePath).name
        p.path = tempFilePath
        p.size = File(tempFilePath).length()
        p.dateStr = KtUtils.currDateStr
        p.save()
        MediaUtils.refreshSystemMedia(mContext, tempFilePath)
        Toast.makeText(mContext, "保存成功，可到我的作品查看", Toast.LENGTH_SHORT).show()
    }

    private fun showDialogAd() {
        // With ads disabled, neither the full-screen video ad nor the banner is loaded.
        if (AdConfig.adDisable) {
            return
        }
        AdManager.getInstance().setActivity(this).loadFullVideoAd(false)
        showBanner(bannerView)
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting defers the permission request to a later pass of the UI thread, after the
        // superclass has handled the close.
        topbar.post {
            PermissionHelper.requestPermission(mContext, object : PermissionHelper.Callback {
                // Only the granted case is handled here. A tile must have been tapped before the
                // picker opens, and it opens for pictures only.
                override fun onGranted() {
                    if(clickView != null){
                        pickerMeida?.launch(PickerMediaParameter().picture())
                    }
                }
            }, "android.permission.MANAGE_EXTERNAL_STORAGE")
        }
    }
}
