// Stand-in for the com.dingmouren.camerafilter filter screen (not served), not rebuilt: a plain
// screen (the picture editor stand-in's) that writes the picture from "imgPath" through one colour
// filter, a warm tone, to "tempFilePath" and returns RESULT_OK.
package com.dingmouren.camerafilter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import me.kareluo.imaging.IMGEditActivity
import java.io.File

class FilterImageActivity : IMGEditActivity() {
    override fun sourcePath(): String = intent.getStringExtra("imgPath")!!

    override fun targetPath(): String = intent.getStringExtra("tempFilePath")!!

    override fun edit(source: File, target: File) {
        val picture = BitmapFactory.decodeFile(source.path)
        val result = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
        val warm = ColorMatrix().apply { setScale(1.2f, 1.05f, 0.8f, 1f) }
        Canvas(result).drawBitmap(picture, 0f, 0f, Paint().apply { colorFilter = ColorMatrixColorFilter(warm) })
        target.outputStream().use { result.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
