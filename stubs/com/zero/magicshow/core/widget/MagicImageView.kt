// Stand-in for com.zero.magicshow's filter view (see MagicFilterType.kt), done on the CPU: the
// picture is shown through a colour matrix (a filter look, or the adjustments), sharpening with a
// 3x3 kernel.
package com.zero.magicshow.core.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zero.magicshow.core.filter.utils.MagicFilterType
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

class MagicImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /** The picture with the shown filter committed by commitFilter(). */
    lateinit var bitmap: Bitmap

    var filterType = MagicFilterType.NONE
        private set

    private var original: Bitmap? = null
    @Volatile
    private var shown: Bitmap? = null
    private val adjustments = HashMap<MagicFilterType, Float>()

    override fun setImageBitmap(bm: Bitmap?) {
        original = bm
        shown = bm
        bm?.let { bitmap = it }
        super.setImageBitmap(bm)
    }

    fun setFilter(type: MagicFilterType) {
        filterType = type
        render()
    }

    /** Sets one adjustment (with IMAGE_ADJUST shown) and shows the result. */
    fun adjustFilter(value: Float, type: MagicFilterType) {
        adjustments[type] = value
        render()
    }

    /** Commits the shown filter into bitmap. */
    fun commitFilter() {
        shown?.let { bitmap = it }
    }

    /** Back to the picture with no adjustment. */
    fun restore() {
        adjustments.clear()
        render()
    }

    private fun render() {
        val source = original ?: return
        val matrix = if (filterType == MagicFilterType.IMAGE_ADJUST) adjustMatrix() else lookMatrix(filterType)
        var result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply { colorFilter = ColorMatrixColorFilter(matrix) }
        Canvas(result).drawBitmap(source, 0f, 0f, paint)
        val sharpen = if (filterType == MagicFilterType.IMAGE_ADJUST) adjustments[MagicFilterType.SHARPEN] ?: 0f else 0f
        if (sharpen != 0f) result = sharpen(result, sharpen)
        shown = result
        super.setImageBitmap(result)
    }

    private fun adjustMatrix(): ColorMatrix {
        val m = ColorMatrix()
        val brightness = (adjustments[MagicFilterType.BRIGHTNESS] ?: 0f) * 255
        m.postConcat(ColorMatrix(floatArrayOf(1f, 0f, 0f, 0f, brightness, 0f, 1f, 0f, 0f, brightness, 0f, 0f, 1f, 0f, brightness, 0f, 0f, 0f, 1f, 0f)))
        val contrast = adjustments[MagicFilterType.CONTRAST] ?: 1f
        val offset = 128 * (1 - contrast)
        m.postConcat(ColorMatrix(floatArrayOf(contrast, 0f, 0f, 0f, offset, 0f, contrast, 0f, 0f, offset, 0f, 0f, contrast, 0f, offset, 0f, 0f, 0f, 1f, 0f)))
        val exposure = 2f.pow(adjustments[MagicFilterType.EXPOSURE] ?: 0f)
        m.postConcat(ColorMatrix().apply { setScale(exposure, exposure, exposure, 1f) })
        m.postConcat(ColorMatrix().apply { setSaturation(adjustments[MagicFilterType.SATURATION] ?: 1f) })
        m.postConcat(hueMatrix(adjustments[MagicFilterType.HUE] ?: 0f))
        return m
    }

    private fun hueMatrix(degrees: Float): ColorMatrix {
        val r = Math.toRadians(degrees.toDouble())
        val c = cos(r).toFloat()
        val s = sin(r).toFloat()
        val lr = 0.213f
        val lg = 0.715f
        val lb = 0.072f
        return ColorMatrix(floatArrayOf(
            lr + c * (1 - lr) - s * lr, lg - c * lg - s * lg, lb - c * lb + s * (1 - lb), 0f, 0f,
            lr - c * lr + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb - c * lb - s * 0.283f, 0f, 0f,
            lr - c * lr - s * (1 - lr), lg - c * lg + s * lg, lb + c * (1 - lb) + s * lb, 0f, 0f,
            0f, 0f, 0f, 1f, 0f
        ))
    }

    private fun lookMatrix(type: MagicFilterType): ColorMatrix = when (type) {
        MagicFilterType.GRAYSCALE -> ColorMatrix().apply { setSaturation(0f) }
        MagicFilterType.SEPIA -> ColorMatrix(floatArrayOf(
            0.393f, 0.769f, 0.189f, 0f, 0f, 0.349f, 0.686f, 0.168f, 0f, 0f, 0.272f, 0.534f, 0.131f, 0f, 0f, 0f, 0f, 0f, 1f, 0f))
        MagicFilterType.WARM -> ColorMatrix().apply { setScale(1.2f, 1.05f, 0.8f, 1f) }
        MagicFilterType.COOL -> ColorMatrix().apply { setScale(0.8f, 1.0f, 1.25f, 1f) }
        MagicFilterType.VIVID -> ColorMatrix().apply { setSaturation(1.8f) }
        else -> ColorMatrix()
    }

    private fun sharpen(source: Bitmap, amount: Float): Bitmap {
        val w = source.width
        val h = source.height
        val pixels = IntArray(w * h)
        source.getPixels(pixels, 0, w, 0, 0, w, h)
        val out = pixels.copyOf()
        for (y in 1 until h - 1) for (x in 1 until w - 1) {
            val i = y * w + x
            var argb = pixels[i] and (0xff shl 24)
            for (shift in intArrayOf(16, 8, 0)) {
                val neighbours = (pixels[i - 1] shr shift and 0xff) + (pixels[i + 1] shr shift and 0xff) +
                    (pixels[i - w] shr shift and 0xff) + (pixels[i + w] shr shift and 0xff)
                val v = ((1 + 4 * amount) * (pixels[i] shr shift and 0xff) - amount * neighbours).toInt().coerceIn(0, 255)
                argb = argb or (v shl shift)
            }
            out[i] = argb
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888)
    }
}
