// Stand-in for com.zero.magicshow's sticker view (see core/filter/utils/MagicFilterType.kt): text
// stickers over a picture that can be dragged; createBitmap draws the stickers alone.
package com.zero.magicshow.stickers

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * Stickers are drawn in list order, so later ones sit on top. A touch down picks the last sticker
 * whose text bounds hold the point. Each move shifts that sticker by the distance from the
 * previous event, and up or cancel releases it. After setLocked(true), every touch goes unhandled.
 */
class StickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private class TextSticker(val text: String, val paint: Paint, var x: Float, var y: Float) {
        fun bounds() = Rect().also {
            paint.getTextBounds(text, 0, text.length, it)
            it.offset(x.toInt(), y.toInt())
        }
    }

    private val stickers = ArrayList<TextSticker>()
    private var locked = false
    private var dragged: TextSticker? = null
    private var lastX = 0f
    private var lastY = 0f

    internal fun addTextSticker(text: String, color: Int, typeface: Typeface) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            this.typeface = typeface
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32f, resources.displayMetrics)
        }
        val width = paint.measureText(text)
        stickers.add(TextSticker(text, paint, (this.width - width) / 2, (height + paint.textSize) / 2))
        invalidate()
    }

    fun isNoneSticker() = stickers.isEmpty()

    fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    /** The stickers alone, at the view's size. */
    fun createBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawStickers(Canvas(bitmap))
        return bitmap
    }

    private fun drawStickers(canvas: Canvas) = stickers.forEach { canvas.drawText(it.text, it.x, it.y, it.paint) }

    override fun onDraw(canvas: Canvas) = drawStickers(canvas)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (locked) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragged = stickers.lastOrNull { it.bounds().contains(event.x.toInt(), event.y.toInt()) }
                if (dragged == null) return false
            }
            MotionEvent.ACTION_MOVE -> dragged?.let {
                it.x += event.x - lastX
                it.y += event.y - lastY
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragged = null
        }
        lastX = event.x
        lastY = event.y
        return true
    }
}

fun StickerView.addText(text: String, color: Int) = addTextSticker(text, color, Typeface.DEFAULT)

fun StickerView.addTextWithTypeface(text: String, color: Int, typeface: Typeface) = addTextSticker(text, color, typeface)
