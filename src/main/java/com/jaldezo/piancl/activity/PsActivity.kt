/*
 * Runs an image editor that keeps a linear history of edited image file paths and lets the user
 * step back and forth through it. Each tool button launches a separate editing activity on the
 * image at the current position, all through one shared result launcher. A returned path drops any
 * redo entries, is appended, and becomes current. Undo and redo move the position index and reload
 * that image. Saving copies the file at the current position into the save directory on a worker
 * thread, and the temp directory is cleared when the activity is destroyed.
 */
package com.jaldezo.piancl.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.doris.media.picker.utils.MediaUtils
import com.jaldezo.piancl.App
import com.jaldezo.piancl.R
import com.jaldezo.piancl.config.AppConfig
import com.jaldezo.piancl.activity.ps.BasePsActivity
import com.jaldezo.piancl.activity.ps.FilterActivity
import com.jaldezo.piancl.activity.ps.FrameActivity
import com.jaldezo.piancl.activity.ps.GraffitiActivity
import com.jaldezo.piancl.activity.ps.MosaicActivity
import com.jaldezo.piancl.activity.ps.ParamsActivity
import com.jaldezo.piancl.activity.ps.RotateCropActivity
import com.jaldezo.piancl.activity.ps.SuperposeActivity
import com.jaldezo.piancl.activity.ps.TextActivity
import com.jaldezo.piancl.util.BitmapUtils
import com.jaldezo.piancl.util.ImageFileUtils
import kotlinx.android.synthetic.main.activity_ps.*
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

class PsActivity : BasePsActivity() {
    //存放处理图片的路径
    private val paths = arrayListOf<String>()
    //当前操作图片的索引
    private var position = 0
    /**
     * One launcher serves every tool button, and it must be registered in init before the Type
     * click below, since that click may launch a tool.
     */
    private lateinit var turnLauncher:ActivityResultLauncher<Intent>

    override fun getLayoutId(): Int {
        return R.layout.activity_ps
    }

    override fun init() {
        if (checkPath()) return
        paths.add(path)
        qib_undo.isEnabled = false
        qib_redo.isEnabled = false
        loadCurrentBitmap(photo_view){
            photo_view.setImageBitmap(it)
        }
        turnLauncher=registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if(it.resultCode!= Activity.RESULT_OK) return@registerForActivityResult
            val resultPath = it.data?.getStringExtra("Path")
            // A missing or empty result leaves the history untouched. Otherwise, if the user had
            // undone steps, the redo tail is dropped first: with 4 paths at position 1, entries 3
            // and 2 are removed, and the new path then becomes entry 2.
            if (resultPath.isNullOrEmpty()) {
                return@registerForActivityResult
            } else {
                //若不是最后一张，将后面的删除
                if (position < paths.size - 1) {
                    (paths.size - 1).downTo(position + 1).forEach { _ ->
                        paths.removeLast()
                    }
                    qib_redo.isEnabled = false
                }
            }
            // The path is added and position moved only inside the load callback, once the bitmap
            // has been loaded.
            loadBitmap(resultPath,photo_view){
                photo_view.setImageBitmap(it)

                paths.add(resultPath)
                position = paths.size - 1
                qib_undo.isEnabled = true
                qib_redo.isEnabled = false
            }
        }
        // Type carries a view id, and a nonzero value clicks that view programmatically. This
        // needs turnLauncher to be assigned above.
        intent.getIntExtra("Type",0).let {
            if(it!=0){
                findViewById<View>(it)?.performClick()
            }
        }
        showBanner(bannerView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the app's temp directory once editing ends.
        ImageFileUtils.clearDir(App.getContext().tempDir)
    }

    override fun initSaveButton(){
        super.initSaveButton()
        // Posting to the button's queue runs saveImage after the current main-thread work,
        // including the base setup, has finished.
        qib_save.post {
            saveImage()
        }
    }

    //保存图片操作
    private fun saveImage(){
        // Position 0 means the current image is the unedited starting one, so nothing is saved.
        // This also holds after every edit has been undone.
        if(position==0){
            showTip(qib_save,"未修改图片，无需保存")
        }else{
            showLoading("正在保存")
            // The copy runs off the main thread, and UI updates return through runOnUiThread.
            thread{
                val savePath = App.getContext().saveDir+"/"+BitmapUtils.createFileName()
                val result = ImageFileUtils.copyFile(paths[position], savePath)
                runOnUiThread {
                    hideLoading()
                    if(result){
                        MediaUtils.refreshSystemMedia(mContext,savePath)
                        val toast = Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT)
                        toast.show()
                        finish()
                    } else{
                        showTip(qib_save,"保存失败，请检查图片是否有误")
                    }
                }
            }
        }
    }

    fun psBtnClick(v: View) {
        if (v == qib_back) {
            onBackPressed()
        }else if (v==qib_undo) {
            // Undo is enabled only while position is above 0, so the decrement stays in range.
            --position
            val path = paths[position]
            loadBitmap(path,photo_view){
                photo_view.setImageBitmap(it)
            }
            if (position == 0) qib_undo.isEnabled = false
            qib_redo.isEnabled = true
        }else if (v==qib_redo) {
            // Redo is enabled only while later entries exist, so the index stays below paths.size.
            ++position
            val path = paths[position]
            loadBitmap(path,photo_view){
                photo_view.setImageBitmap(it)
            }
            qib_undo.isEnabled = true
            if (position == paths.size - 1) {
                qib_redo.isEnabled = false
            }
        }else if (v==qib_save) {
            // Saving goes through initSaveButton only when AppConfig.keep is set; otherwise
            // showUnlock is called instead.
            if(AppConfig.keep){
                initSaveButton()
            }
            else {
                showUnlock()
            }
        }else if (v==qib_filter) {
            turnLauncher.launch(FilterActivity.createIntent(mContext,paths[position]))
        }else if (v==qib_graffiti) {
            turnLauncher.launch(GraffitiActivity.createIntent(mContext,paths[position]))
        }else if (v==qib_frame) {
            turnLauncher.launch(FrameActivity.createIntent(mContext,paths[position]))
        }else if(v==qib_params){
            turnLauncher.launch(ParamsActivity.newIntent(mContext,paths[position]))
        }else if(v==qib_superpose){
            turnLauncher.launch(SuperposeActivity.createIntent(mContext,paths[position]))
        }else if(v==qib_text){
            turnLauncher.launch(TextActivity.createIntent(mContext,paths[position]))
        }else if(v==qib_rotate_crop){
            turnLauncher.launch(RotateCropActivity.createIntent(mContext,paths[position]))
        }
        else if(v==qib_mosaic){
            turnLauncher.launch(MosaicActivity.createIntent(mContext,paths[position]))
        }
    }

    companion object Starter{
        fun start(context: Context?,path: String,type:Int){
            // An empty path starts nothing, and Type 0 opens no tool.
            if(path.isEmpty()) return
            context?.startActivity<PsActivity>("Path" to path,"Type" to type)
        }
    }
}
