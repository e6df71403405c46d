/*
 * Lets the user lay a second picked image over a base image, tint it with a selectable
 * color-matrix filter and set its transparency, then flatten both into one saved file. init loads
 * the base bitmap into iv_image and fits the fl_superpose frame to the bitmap's aspect ratio. The
 * picker registered in initView turns each picked image into the overlay drawable mSuperpose. The
 * first pick calls setupEditor, which shows the alpha bar and filter list, while later picks only
 * refresh the filter thumbnails. saveImage renders iv_superpose off the UI thread, merges it onto
 * the base bitmap and returns the saved path.
 */
package com.jaldezo.piancl.activity.ps

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.jaldezo.piancl.App
import com.jaldezo.piancl.R
import com.jaldezo.piancl.adapter.BaseSelectAdapter
import com.jaldezo.piancl.util.BitmapUtils
import com.jaldezo.piancl.util.FilterProvider

import kotlinx.android.synthetic.main.activity_superpose.*

import kotlin.concurrent.thread

class SuperposeActivity : BasePsActivity(){

    /**
     * Stays null until the first overlay is picked, and the picker callback and saveImage both
     * branch on that.
     */
    private var adapter:FilterAdapter? = null

    /**
     * Assigned only in the picker callback, and the seek bar and filter click listeners exist only
     * after setupEditor, which runs after that assignment.
     */
    private lateinit var  mSuperpose: BitmapDrawable

    override fun getLayoutId() = R.layout.activity_superpose

    companion object {
        fun createIntent(context:Context?,image:String): Intent {
            val intent = Intent(context, SuperposeActivity::class.java)
            intent.putExtra("Path", image)
            return intent
        }
    }

    override fun init() {
        if (checkPath()) return

        initView()

        //展示Banner
        showBanner(bannerView)

        loadCurrentBitmap(fl_superpose){ bitmap->
            fl_superpose.post {
                val layoutParams = fl_superpose.layoutParams

                val bitmapRatio = bitmap.width.toFloat()/bitmap.height.toFloat()
                val viewRatio:Float = fl_superpose.width.toFloat()/fl_superpose.height.toFloat()
                // A 4000x3000 bitmap (ratio 1.33) in a 1080x1500 frame (0.72) becomes 1080x810. A
                // 1000x2000 bitmap (0.5) in the same frame becomes 750x1500.
                if (bitmapRatio > viewRatio) {
                    layoutParams.width = fl_superpose.width
                    layoutParams.height = (layoutParams.width / bitmapRatio).toInt()
                } else {
                    layoutParams.width = (fl_superpose.height * bitmapRatio).toInt()
                    layoutParams.height = fl_superpose.height
                }

                fl_superpose.layoutParams =layoutParams

                iv_image.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {

        val widget = com.zero.magicshow.widget.ZoomDragHelper(iv_superpose)
        // Both the add and change buttons launch this one picker, so every overlay passes through
        // the same callback.
        val launcher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                val address = result.firstPath
                loadBitmap(address, iv_superpose) { bitmap ->
                    mSuperpose= BitmapDrawable(resources,bitmap)

                    // Reapplies the current filter so a replaced overlay keeps the chosen tint. On
                    // the first pick the adapter is null, so no filter is set.
                    adapter?.getSelectedItem()?.let {
                        val cm = ColorMatrix()
                        cm.set(it)
                        mSuperpose.colorFilter = ColorMatrixColorFilter(cm)
                    }

                    // Progress is inverted into alpha, so progress 55 gives alpha 200, and higher
                    // progress means a more transparent overlay.
                    mSuperpose.alpha = 255 - sb_alpha.progress

                    iv_superpose.setImageDrawable(mSuperpose)

                    widget.setScale(0.8f)

                    // The first pick builds the editor. Later picks reuse the adapter and redraw
                    // every thumbnail with the new bitmap.
                    if(adapter==null) {
                        setupEditor(bitmap)
                    }else{
                        adapter?.bitmap = bitmap
                        adapter?.notifyDataSetChanged()
                    }
                }

            }
        }
        qib_add.setOnClickListener {
            launcher.launch(MediaPickerParameter())

        }
        qtv_change_img.setOnClickListener {
            launcher.launch(MediaPickerParameter())
        }

        qib_cancel.setOnClickListener {
            finish()
        }
        qib_sure.setOnClickListener {
            saveImage()
        }
    }


    /**
     * 设置编辑器
     */
    private fun setupEditor(bitmap: Bitmap) {

        qib_add.visibility= View.GONE
        tv_alpha.visibility= View.VISIBLE
        sb_alpha.visibility= View.VISIBLE
        qtv_change_img.visibility= View.VISIBLE
        recycler_superpose.visibility= View.VISIBLE

        sb_alpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Alpha is applied only when the drag ends, not while the thumb moves.
                mSuperpose.alpha = 255 - sb_alpha.progress
                iv_superpose.setImageDrawable(mSuperpose)
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }
        })

        adapter = FilterAdapter(bitmap)
        adapter?.setOnItemClickListener { _, _, position ->
            if (adapter!!.select(position)) {
                val cm = ColorMatrix()
                cm.set(adapter!!.getItem(position))
                mSuperpose.colorFilter = ColorMatrixColorFilter(cm)
                iv_superpose.setImageDrawable(mSuperpose)
            }
        }

        recycler_superpose.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        (recycler_superpose.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_superpose.adapter = adapter
    }

    /**
     * 保存图片
     */
    private fun saveImage() {

        // Null when the base image has not been loaded into iv_image.
        val bitmap = (iv_image.drawable as? BitmapDrawable)?.bitmap

        // Without an overlay or a usable base bitmap, the screen closes without saving anything.
        if(adapter==null || bitmap == null || bitmap.isRecycled){
            finish()
            return
        }
        showLoading("")
        // Rendering, merging and writing run on a worker thread, and only the loading and result
        // calls return to the UI thread.
        thread  {
            val overlay = BitmapUtils.createBitmapFromView(iv_superpose)
            val merged = BitmapUtils.mergeBitmap(bitmap,overlay )
            val filePath = BitmapUtils.saveBitmap(mContext, merged, App.getContext().tempDir)
            runOnUiThread {
                hideLoading()
                returnPath(filePath)
            }
        }

    }

    /**
     * Every row shows the same overlay bitmap tinted by that row's matrix, and row 0 starts
     * selected.
     */
    private class FilterAdapter(var bitmap: Bitmap) : BaseSelectAdapter<FloatArray, BaseViewHolder>(R.layout.item_filter, FilterProvider.getFilters()) {
        init {
            selectedPosition=0
        }
        override fun convert(helper: BaseViewHolder, item: FloatArray) {
            // The label comes from the item's position: row 0 gets the fixed original label and
            // row n gets the effect label with n appended.
            val position = getItemPosition(item)
            val ivResult = helper.getView<ImageView>(R.id.iv_result)
            ivResult.setImageBitmap(bitmap)
            val cm = ColorMatrix()
            cm.set(item)
            ivResult.colorFilter = ColorMatrixColorFilter(cm)
            helper.getView<TextView>(R.id.tv_filter_txt).let {
                it.text =if (position == 0) "原图" else "效果$position"
                // Only the selected row marks its text selected and shows view_v.
                it.isSelected = position==selectedPosition
                helper.setVisible(R.id.view_v,it.isSelected)
            }
        }
    }
}
