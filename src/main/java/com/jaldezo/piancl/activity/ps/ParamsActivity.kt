/*
 * An image-adjustment screen that lets the user tune brightness, contrast, exposure, hue,
 * saturation and sharpening on one picture and then save it. init loads the bitmap, sizes the
 * MagicImageView to the bitmap's aspect ratio, applies the IMAGE_ADJUST filter and checks the
 * brightness button, which fires the radio listener set up in initView. Picking a parameter
 * reconfigures the single shared seek bar and restores that parameter's stored value. Each seek
 * change goes through applyAdjustment, which stores the value, relabels the button and hands a
 * mapped strength to adjustFilter. The six value fields are shared by the listener,
 * applyAdjustment, reset and saveImage.
 */
package com.jaldezo.piancl.activity.ps

import android.content.Context
import android.content.Intent
import com.jaldezo.piancl.App
import com.jaldezo.piancl.R
import com.jaldezo.piancl.util.BitmapUtils
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.MagicImageView
import com.zero.magicshow.core.widget.TwoLineSeekBar
import kotlinx.android.synthetic.main.activity_ps_params.*
import kotlin.concurrent.thread
import kotlin.math.roundToInt

class ParamsActivity : BasePsActivity() {
    companion object {
        fun newIntent(context: Context?, image: String): Intent {
            return Intent(context, ParamsActivity::class.java).apply {
                putExtra("Path", image)
            }
        }
    }

    private var brightness = 0f
    /**
     * Contrast starts at -50, the same default passed to setSeekLength for contrast and the value
     * saveImage treats as unchanged; its label adds 50 so the default reads 0.
     */
    private var contrast = -50f
    private var saturation = 0f
    private var sharpening = 0f
    private var exposure = 0f
    private var hue = 0f
    private var filterType = MagicFilterType.BRIGHTNESS

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_params
    }

    override fun init() {
        if (checkPath()) return
        initView()
        loadCurrentBitmap(findViewById(R.id.magic_image)) {
            val imageView = findViewById<MagicImageView>(R.id.magic_image)
            // post defers the sizing until the view has been laid out, since width and height are
            // 0 before layout.
            imageView.post {
                val lp = imageView.layoutParams
                val bitmapRatio = it.width.toFloat() / it.height
                val viewRatio = imageView.width.toFloat() / imageView.height
                // For example, a 4000x2000 bitmap (ratio 2) in a 1000x1500 view (ratio 0.67) is
                // wider than the view, so it gets width 1000 and height 500; otherwise the height
                // is filled and the width scaled.
                if (bitmapRatio > viewRatio) {
                    lp.width = imageView.width
                    lp.height = (imageView.width / bitmapRatio).toInt()
                } else {
                    lp.width = (bitmapRatio * imageView.height).toInt()
                    lp.height = imageView.height
                }
                imageView.layoutParams = lp
                imageView.setImageBitmap(it)
                imageView.setFilter(MagicFilterType.IMAGE_ADJUST)
                // Checking a button fires the OnCheckedChangeListener, so initView must already
                // have run for the seek bar to be configured here.
                rg_adjust.check(R.id.rb_adjust_brightness)
            }
        }
        showBanner(bannerView)
    }

    private fun initView() {
        qib_reset.setOnClickListener {
            reset()
        }
        rg_adjust.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Each branch selects the filter type, resets the shared seek bar, sets its range
                // for that parameter (-100..100, or 0..360 for hue) and restores the stored value,
                // so switching parameters keeps earlier edits.
                R.id.rb_adjust_brightness -> {
                    filterType = MagicFilterType.BRIGHTNESS
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, 0, 1f)
                    two_line_seek_bar.setValue(brightness)
                }
                R.id.rb_adjust_contrast -> {
                    filterType = MagicFilterType.CONTRAST
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, -50, 1f)
                    two_line_seek_bar.setValue(contrast)
                }
                R.id.rb_adjust_exposure -> {
                    filterType = MagicFilterType.EXPOSURE
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, 0, 1f)
                    two_line_seek_bar.setValue(exposure)
                }
                R.id.rb_adjust_hue -> {
                    filterType = MagicFilterType.HUE
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(0, 360, 0, 1f)
                    two_line_seek_bar.setValue(hue)
                }
                R.id.rb_adjust_saturation -> {
                    filterType = MagicFilterType.SATURATION
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, 0, 1f)
                    two_line_seek_bar.setValue(saturation)
                }
                R.id.rb_adjust_sharpening -> {
                    filterType = MagicFilterType.SHARPEN
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, 0, 1f)
                    two_line_seek_bar.setValue(sharpening)
                }
            }
        }
        two_line_seek_bar.setOnSeekChangeListener(object : TwoLineSeekBar.OnSeekChangeListener {
            override fun onSeekChanged(value: Float, step: Float) {
                // The strength passed here is the mapped value from applyAdjustment, not the raw
                // slider value.
                magic_image.adjustFilter(applyAdjustment(value), filterType)
            }

            override fun onSeekStopped(value: Float, step: Float) {
            }
        })
        qib_cancel.setOnClickListener {
            finish()
        }
        qib_sure.setOnClickListener {
            saveImage()
        }
    }

    private fun saveImage() {
        // The image is committed and saved only if some value differs from its default; otherwise
        // the activity just closes.
        if (brightness != 0f || contrast != -50f || saturation != 0f || sharpening != 0f || exposure != 0f || hue != 0f) {
            showLoading("")
            // Saving runs on a background thread, and the loading dialog and returnPath are
            // handled back on the UI thread.
            thread {
                magic_image.commitFilter()
                Thread.sleep(1000)
                val path = BitmapUtils.saveBitmap(mContext, magic_image.bitmap, App.getContext().tempDir)
                runOnUiThread {
                    hideLoading()
                    returnPath(path)
                }
            }
        } else {
            finish()
        }
    }

    /**
     * Branches on the checked radio id, not on filterType. A -100..100 slider value v becomes
     * progress (v+100)/2 in 0..100 before mapToRange; for example brightness 40 gives progress 70
     * and strength 0.2.
     */
    private fun applyAdjustment(value: Float): Float {
        return when (rg_adjust.checkedRadioButtonId) {
            R.id.rb_adjust_brightness -> {
                brightness = value
                rb_adjust_brightness.text = brightness.toInt().toString()
                mapToRange(((brightness + 100) / 2).roundToInt(), -.5f, .5f)
            }
            R.id.rb_adjust_contrast -> {
                contrast = value
                // contrast is stored with a -50 offset, so the label shows it shifted back
                rb_adjust_contrast.text = (contrast + 50).toInt().toString()
                // The default contrast -50 gives progress 25, so strength 1.0.
                mapToRange(((contrast + 100) / 2).roundToInt(), 0f, 4f)
            }
            R.id.rb_adjust_saturation -> {
                saturation = value
                rb_adjust_saturation.text = saturation.toInt().toString()
                mapToRange(((saturation + 100) / 2).roundToInt(), 0f, 2f)
            }
            R.id.rb_adjust_sharpening -> {
                sharpening = value
                rb_adjust_sharpening.text = sharpening.toInt().toString()
                mapToRange(((sharpening + 100) / 2).roundToInt(), -4f, 4f)
            }
            R.id.rb_adjust_exposure -> {
                exposure = value
                rb_adjust_exposure.text = exposure.toInt().toString()
                mapToRange(((exposure + 100) / 2).roundToInt(), -2f, 2f)
            }
            R.id.rb_adjust_hue -> {
                hue = value
                rb_adjust_hue.text = hue.toInt().toString()
                // Hue is scaled to 0..100 and rounded before mapping back to 0..360, so it moves
                // in 3.6 degree steps; 100 becomes progress 28 and strength 100.8.
                mapToRange((hue * 100 / 360).roundToInt(), 0f, 360f)
            }
            else -> 0f
        }
    }

    private fun reset() {
        brightness = 0f
        contrast = -50f
        saturation = 0f
        sharpening = 0f
        exposure = 0f
        hue = 0f
        rb_adjust_brightness.text = "0"
        rb_adjust_contrast.text = "0"
        rb_adjust_saturation.text = "0"
        rb_adjust_sharpening.text = "0"
        rb_adjust_exposure.text = "0"
        rb_adjust_hue.text = "0"
        // Clearing first means the later check of brightness always fires the listener, even if
        // brightness was already selected, so the seek bar is reloaded with the reset values.
        rg_adjust.clearCheck()
        // After restoring the image, the adjust filter is set again so that further seek changes
        // have a filter to act on.
        magic_image.restore()
        magic_image.setFilter(MagicFilterType.IMAGE_ADJUST)
        rg_adjust.check(R.id.rb_adjust_brightness)
    }

    // Maps a 0..100 progress value linearly onto [start, end]
    private fun mapToRange(value: Int, start: Float, end: Float): Float {
        // For example, progress 70 with start -4 and end 4 gives 8 * 70 / 100 - 4 = 1.6.
        return (end - start) * value / 100 + start
    }
}
