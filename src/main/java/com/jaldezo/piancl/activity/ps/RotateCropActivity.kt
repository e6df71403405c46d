/*
 * Lets the user turn an image in 90-degree steps, choose a crop aspect ratio and save the cropped
 * part. The image is loaded into a CropImageView. Rotate and reset read the view's current bitmap
 * through withCropBitmap, build a turned copy on a background thread, then put it back into the
 * view on the UI thread. The rotation field adds up the degrees turned since the last reset, so
 * reset can undo them in one step. Completing saves the cropped bitmap to the app's temp directory
 * off the UI thread and returns its path.
 */
package com.jaldezo.piancl.activity.ps

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.widget.FrameLayout
import android.widget.RadioGroup
import com.jaldezo.piancl.App
import com.jaldezo.piancl.R
import com.jaldezo.piancl.util.BitmapUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.zero.magicshow.crop.CropImageView
import kotlin.concurrent.thread

class RotateCropActivity : BasePsActivity() {
    /**
     * Degrees turned counterclockwise since the last reset; only rotate raises it and reset sets
     * it back to zero.
     */
    private var rotation = 0f
    /**
     * Runs block with the view's bitmap as receiver only when the view holds a BitmapDrawable
     * whose bitmap exists and is not recycled, so rotate and reset do nothing when no usable image
     * is loaded.
     */
    private fun withCropBitmap(block: Bitmap.() -> Unit) {
        val iv: CropImageView = findViewById(R.id.crop_image)
        val drawable = iv.drawable
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.block()
            }
        }
    }

    private fun reset() {
        withCropBitmap {
            // A whole number of full turns means the image is already upright, so only the counter
            // and the ratio choice are reset and no new bitmap is built.
            if (rotation.rem(360) == 0f) {
                rotation = 0f
                findViewById<RadioGroup>(R.id.rg_crop).check(R.id.rb_free)
            } else {
                showLoading("")
                thread {
                    val matrix = Matrix()
                    // Turning clockwise by the remainder cancels the counterclockwise steps: after
                    // three rotates, rotation is 270 and the image sits at -270 degrees, so
                    // setRotate(270) brings it back to 0.
                    matrix.setRotate(rotation.rem(360))
                    val newBitmap = Bitmap.createBitmap(
                            this, 0, 0,
                            this.width, this.height, matrix, true
                    )
                    runOnUiThread {
                        hideLoading()
                        //旋转坐标归零
                        rotation = 0f
                        // Checking rb_free runs the RadioGroup listener, which turns off the fixed
                        // aspect ratio.
                        findViewById<RadioGroup>(R.id.rg_crop).check(R.id.rb_free)
                        findViewById<CropImageView>(R.id.crop_image).setImageBitmap(newBitmap)
                    }
                }
            }
        }
    }

    private fun rotate() {
        withCropBitmap {
            showLoading("")
            thread {
                //旋转坐标+90度
                rotation += 90
                val matrix = Matrix()
                // Each tap turns the current bitmap a further 90 degrees counterclockwise; a
                // quarter turn swaps width and height, and true asks for filtering.
                matrix.setRotate(-90f)
                val newBitmap = Bitmap.createBitmap(
                        this, 0, 0,
                        this.width, this.height, matrix, true
                )
                runOnUiThread {
                    hideLoading()
                    findViewById<CropImageView>(R.id.crop_image).setImageBitmap(newBitmap)
                }
            }
        }
    }

    private fun initView() {
        // Each ratio button fixes the crop frame as width:height, e.g. rb_9_16 gives a frame 9
        // wide by 16 tall; rb_free lets the frame take any shape.
        findViewById<RadioGroup>(R.id.rg_crop).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_free -> {
                    findViewById<CropImageView>(R.id.crop_image).setFixedAspectRatio(false)
                }
                R.id.rb_9_16 -> {
                    findViewById<CropImageView>(R.id.crop_image).setFixedAspectRatio(true)
                    findViewById<CropImageView>(R.id.crop_image).setAspectRatio(9, 16)
                }
                R.id.rb_3_4 -> {
                    findViewById<CropImageView>(R.id.crop_image).setFixedAspectRatio(true)
                    findViewById<CropImageView>(R.id.crop_image).setAspectRatio(3, 4)
                }
                R.id.rb_4_3 -> {
                    findViewById<CropImageView>(R.id.crop_image).setFixedAspectRatio(true)
                    findViewById<CropImageView>(R.id.crop_image).setAspectRatio(4, 3)
                }
                R.id.rb_16_9 -> {
                    findViewById<CropImageView>(R.id.crop_image).setFixedAspectRatio(true)
                    findViewById<CropImageView>(R.id.crop_image).setAspectRatio(16, 9)
                }
            }
        }

        findViewById<QMUIAlphaTextView>(R.id.qtv_cancel).setOnClickListener { finish() }
        findViewById<QMUIAlphaImageButton>(R.id.qib_rotate).setOnClickListener { rotate() }
        findViewById<QMUIAlphaImageButton>(R.id.qib_reset).setOnClickListener { reset() }
        findViewById<QMUIAlphaTextView>(R.id.qtv_complete).setOnClickListener {
            saveCroppedBitmap(findViewById<CropImageView>(R.id.crop_image).croppedImage)
        }
    }

    private fun saveCroppedBitmap(bitmap: Bitmap?) {
        // With no usable cropped bitmap the screen closes without returning a path.
        if (bitmap == null || bitmap.isRecycled) {
            finish()
            return
        }
        showLoading("")
        thread {
            // Writing the file runs on a worker thread, and the saved path is passed to returnPath
            // once back on the UI thread.
            val savePath = BitmapUtils.saveBitmap(mContext, bitmap, App.getContext().tempDir)
            runOnUiThread {
                hideLoading()
                returnPath(savePath)
            }
        }
    }


    override fun getLayoutId() = R.layout.activity_rotate_crop
    override val isBannerEnabled: Boolean = false
    override fun init() {
        // When checkPath returns true, setup stops before any views are wired.
        if (checkPath()) return
        initView()
        showBanner(findViewById<FrameLayout>(R.id.bannerView))
        loadCurrentBitmap(findViewById<CropImageView>(R.id.crop_image)) {
            findViewById<CropImageView>(R.id.crop_image).setImageBitmap(it)
        }
    }

    companion object {
        fun createIntent(context: Context?, image: String): Intent {
            val intent = Intent(context, RotateCropActivity::class.java)
            // The image path goes under the "Path" extra.
            intent.putExtra("Path", image)
            return intent
        }
    }

}
