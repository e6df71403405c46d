// Stand-in for com.zero.magicshow (see core/filter/utils/MagicFilterType.kt): drag and pinch-zoom
// on an image view, whose picture is fitted to the view and then scaled by setScale(scale).
package com.zero.magicshow.widget

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

/**
 * Every change rebuilds the image matrix from one scale and a drag offset: the picture is fitted
 * inside the view, scaled, centred, then shifted. One-finger moves add to the offset and pinches
 * multiply the scale. A view with no width yet retries after layout.
 */
@SuppressLint("ClickableViewAccessibility")
class ZoomDragHelper(private val imageView: ImageView) {
    private var scale = 1f
    private var dx = 0f
    private var dy = 0f
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(imageView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale *= detector.scaleFactor
            apply()
            return true
        }
    })

    init {
        imageView.scaleType = ImageView.ScaleType.MATRIX
        imageView.setOnTouchListener { _, event ->
            scaleDetector.onTouchEvent(event)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.x
                    lastY = event.y
                }
                MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                    dx += event.x - lastX
                    dy += event.y - lastY
                    lastX = event.x
                    lastY = event.y
                    apply()
                }
            }
            true
        }
    }

    /** Sets the scale of the fitted picture, about the view's centre. */
    fun setScale(scale: Float) {
        this.scale = scale
        apply()
    }

    private fun apply() {
        val drawable = imageView.drawable ?: return
        if (imageView.width == 0) {
            imageView.post { apply() }
            return
        }
        val w = imageView.width.toFloat()
        val h = imageView.height.toFloat()
        val fit = minOf(w / drawable.intrinsicWidth, h / drawable.intrinsicHeight)
        val matrix = Matrix()
        matrix.setScale(fit * scale, fit * scale)
        matrix.postTranslate((w - drawable.intrinsicWidth * fit * scale) / 2 + dx, (h - drawable.intrinsicHeight * fit * scale) / 2 + dy)
        imageView.imageMatrix = matrix
    }
}
