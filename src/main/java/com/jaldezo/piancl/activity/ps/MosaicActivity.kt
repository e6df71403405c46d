/*
 * Lets the user paint a mosaic over an image and returns the result as the path of a saved file.
 * init validates the path, wires the toolbar, then loads the current bitmap and builds a
 * DoodleView around it once it arrives. The view's onReady callback sets up the mosaic pen, and
 * its onSaved callback passes the rendered bitmap to sure, which writes it on a background thread
 * and returns the path on the UI thread. Undo and redo start disabled; addItem and the undo and
 * redo click handlers then set them from the doodle's item and redo counts.
 */
package com.jaldezo.piancl.activity.ps

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.RadioGroup
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleOnTouchGestureListener
import cn.hzw.doodle.DoodlePath
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.DoodleView
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle
import cn.hzw.doodle.core.IDoodleItem
import com.jaldezo.piancl.App
import com.jaldezo.piancl.R
import com.jaldezo.piancl.util.BitmapUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import kotlin.concurrent.thread

class MosaicActivity : BasePsActivity() {

    companion object Launcher {
        /**
         * The image path travels under the extra key "Path", which callers and the activity must
         * share.
         */
        fun createIntent(context: Context?, image: String): Intent {
            return Intent(context, MosaicActivity::class.java).apply {
                putExtra("Path", image)
            }
        }
    }

    private var doodleView: DoodleView? = null
    private var touchDetector: DoodleOnTouchGestureListener? = null

    override fun getLayoutId() = R.layout.activity_mosaic

    override fun init() {
        // Stops before any view wiring when checkPath returns true.
        if (checkPath()) return
        initView()
        val bannerView: FrameLayout = findViewById(R.id.bannerView)
        showBanner(bannerView)
        val mosaic: FrameLayout = findViewById(R.id.fl_mosaic)
        // The DoodleView is built only in this callback, so doodleView stays null until the bitmap
        // arrives and every handler reaches it through a safe call.
        loadCurrentBitmap(mosaic) { initDoodleView(it) }
    }

    private fun initDoodleView(currentBitmap: Bitmap?) {
        doodleView = object : DoodleView(mContext, currentBitmap, object : IDoodleListener {
            // Called when the doodle is saved
            override fun onSaved(
                doodle: IDoodle?,
                currentBitmap: Bitmap?,
                callback: Runnable?
            ) {
                sure(currentBitmap)
            }

            // Called once the doodle view is ready: set up the mosaic pen
            override fun onReady(doodle: IDoodle?) {
                // Mosaic strength 50 is taken from the view itself, and the starting size 40
                // matches the rb_2 option.
                doodleView?.isEditMode = false
                doodleView?.setPen(DoodlePen.MOSAIC)
                doodleView?.shape = DoodleShape.HAND_WRITE
                doodleView?.color = DoodlePath.getMosaicColor(doodleView, 50)
                doodleView?.size = 40f
            }
        }) {
            // Each new stroke enables undo and disables redo.
            override fun addItem(
                item: IDoodleItem?
            ) {
                super.addItem(item)
                this@MosaicActivity.findViewById<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled = true
                this@MosaicActivity.findViewById<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled = false
            }
        }
        touchDetector = DoodleOnTouchGestureListener(
            doodleView,
            null
        )
        // Touch gestures on the view are routed through touchDetector.
        doodleView?.defaultTouchDetector = DoodleTouchDetector(
            mContext,
            touchDetector
        )
        findViewById<FrameLayout>(R.id.fl_mosaic).addView(doodleView)
    }

    private fun sure(currentBitmap: Bitmap?) {
        // A missing or recycled bitmap ends the screen without saving or returning a path.
        if (currentBitmap == null || currentBitmap.isRecycled) {
            finish()
            return
        }
        showLoading("")
        // The file is written off the main thread, and the UI is updated again only through
        // runOnUiThread.
        thread {
            val savePath = BitmapUtils.saveBitmap(
                mContext,
                currentBitmap,
                App.getContext().tempDir
            )
            runOnUiThread {
                hideLoading()
                returnPath(savePath)
            }
        }
    }

    private fun initView() {
        findViewById<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled = false
        findViewById<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled = false
        findViewById<QMUIAlphaImageButton>(R.id.qib_undo).setOnClickListener {
            doodleView?.undo()
            // Undo stays enabled only while strokes remain, so undoing the last stroke leaves a
            // count of 0 and disables it.
            findViewById<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled =
                (doodleView?.itemCount ?: 0) > 0
            findViewById<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled = true
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_redo).setOnClickListener {
            // Redo restores one step at a time and stays enabled while redoItemCount is above 0.
            doodleView?.redo(1)
            findViewById<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled = true
            findViewById<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled =
                (doodleView?.redoItemCount ?: 0) > 0
        }
        // Brush sizes run from 20 to 100 in steps of 20, and any other id leaves the size
        // unchanged.
        findViewById<RadioGroup>(R.id.rg_mosaic).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_1 -> doodleView?.size = 20f
                R.id.rb_2 -> doodleView?.size = 40f
                R.id.rb_3 -> doodleView?.size = 60f
                R.id.rb_4 -> doodleView?.size = 80f
                R.id.rb_5 -> doodleView?.size = 100f
            }
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_cancel).setOnClickListener {
            finish()
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_sure).setOnClickListener {
            // Saving fires onSaved, which leads to sure.
            doodleView?.save()
        }
    }
}
