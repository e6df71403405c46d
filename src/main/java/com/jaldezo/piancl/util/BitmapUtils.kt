package com.jaldezo.piancl.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicInteger

object BitmapUtils {
    private val counter = AtomicInteger()

    fun createFileName(): String = "IMG_${System.currentTimeMillis()}_${counter.incrementAndGet()}.png"

    /** Writes bitmap as a PNG under a new name in dir and returns its path. */
    fun saveBitmap(context: Context, bitmap: Bitmap, dir: String): String {
        val file = File(dir, createFileName())
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** base with overlay scaled to its size and drawn over it. */
    fun mergeBitmap(base: Bitmap, overlay: Bitmap): Bitmap {
        val result = base.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawBitmap(overlay, null, Rect(0, 0, result.width, result.height), Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }

    fun createBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
