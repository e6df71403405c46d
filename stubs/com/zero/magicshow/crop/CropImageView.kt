// Stand-in for com.zero.magicshow's crop view (see core/filter/utils/MagicFilterType.kt): the
// picture fitted to the view with a crop window over it that can be dragged and resized by its
// corners, free or at a fixed aspect ratio; croppedImage is the picture's part inside the window.
package com.zero.magicshow.crop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs
import kotlin.math.min

class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var bitmap: Bitmap? = null
    /** The window, in the picture's pixels. */
    private val window = RectF()
    private var fixedRatio = false
    private var ratioX = 1
    private var ratioY = 1
    private var dragCorner = -1
    private var moving = false
    private var lastX = 0f
    private var lastY = 0f
    private val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3f
    }
    private val shadePaint = Paint().apply { color = 0x88000000.toInt() }

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    val croppedImage: Bitmap?
        get() {
            val source = bitmap ?: return null
            return Bitmap.createBitmap(source, window.left.toInt(), window.top.toInt(),
                window.width().toInt().coerceAtLeast(1), window.height().toInt().coerceAtLeast(1))
        }

    override fun setImageBitmap(bm: Bitmap?) {
        bitmap = bm
        super.setImageBitmap(bm)
        resetWindow()
    }

    fun setFixedAspectRatio(fixed: Boolean) {
        fixedRatio = fixed
        resetWindow()
    }

    /** Sets the aspect ratio x:y of a fixed window. */
    fun setAspectRatio(x: Int, y: Int) {
        ratioX = x
        ratioY = y
        resetWindow()
    }

    /** The whole picture, or the largest centred window of the fixed ratio. */
    private fun resetWindow() {
        val source = bitmap ?: return
        var w = source.width.toFloat()
        var h = source.height.toFloat()
        if (fixedRatio) {
            val scale = min(w / ratioX, h / ratioY)
            w = ratioX * scale
            h = ratioY * scale
        }
        window.set((source.width - w) / 2, (source.height - h) / 2, (source.width + w) / 2, (source.height + h) / 2)
        invalidate()
    }

    private fun viewWindow(): RectF = RectF(window).also { imageMatrix.mapRect(it) }

    private fun scale(): Float = imageMatrix.mapRadius(1f)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bitmap == null) return
        val r = viewWindow()
        canvas.drawRect(0f, 0f, width.toFloat(), r.top, shadePaint)
        canvas.drawRect(0f, r.bottom, width.toFloat(), height.toFloat(), shadePaint)
        canvas.drawRect(0f, r.top, r.left, r.bottom, shadePaint)
        canvas.drawRect(r.right, r.top, width.toFloat(), r.bottom, shadePaint)
        canvas.drawRect(r, borderPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val source = bitmap ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val r = viewWindow()
                val touch = 30 * resources.displayMetrics.density
                val corners = listOf(r.left to r.top, r.right to r.top, r.left to r.bottom, r.right to r.bottom)
                dragCorner = corners.indexOfFirst { (x, y) -> abs(x - event.x) < touch && abs(y - event.y) < touch }
                moving = dragCorner < 0 && r.contains(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = (event.x - lastX) / scale()
                val dy = (event.y - lastY) / scale()
                if (moving) {
                    val mx = dx.coerceIn(-window.left, source.width - window.right)
                    val my = dy.coerceIn(-window.top, source.height - window.bottom)
                    window.offset(mx, my)
                } else if (dragCorner >= 0) {
                    resize(dx, dy, source)
                }
                invalidate()
            }
        }
        lastX = event.x
        lastY = event.y
        return true
    }

    private fun resize(dx: Float, dy: Float, source: Bitmap) {
        val min = 20f
        val left = dragCorner % 2 == 0
        val top = dragCorner < 2
        var w = (window.width() + if (left) -dx else dx).coerceIn(min, source.width.toFloat())
        var h = (window.height() + if (top) -dy else dy).coerceIn(min, source.height.toFloat())
        if (fixedRatio) h = w * ratioY / ratioX
        val x = if (left) window.right - w else window.left
        val y = if (top) window.bottom - h else window.top
        if (x < 0 || y < 0 || x + w > source.width || y + h > source.height) return
        window.set(x, y, x + w, y + h)
    }
}
