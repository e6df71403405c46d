package com.jaldezo.piancl

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.FileOutputStream

/** Runs the main looper (and what other threads post to it) until cond holds. */
fun idleUntil(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 15000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
    }
}

/** A PNG of w x h filled by paint(x, y), in the app's cache. */
fun writePicture(w: Int = 200, h: Int = 100, paint: (Int, Int) -> Int): String {
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    for (y in 0 until h) for (x in 0 until w) bitmap.setPixel(x, y, paint(x, y))
    val file = File.createTempFile("pic", ".png", RuntimeEnvironment.getApplication().cacheDir)
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file.absolutePath
}

fun <T : Activity> startTool(cls: Class<T>, path: String): ActivityController<T> =
    Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls).putExtra("Path", path)).setup()

/** The picture a finished tool returned under "Path" with RESULT_OK. */
fun returnedPicture(activity: Activity): Bitmap {
    idleUntil { activity.isFinishing }
    val shadow = shadowOf(activity)
    assertTrue(shadow.resultCode == Activity.RESULT_OK)
    val path = shadow.resultIntent.getStringExtra("Path")!!
    assertTrue(path.startsWith(App.getContext().tempDir))
    return BitmapFactory.decodeFile(path)
}

/** A finger stroke over view from (x0, y0) to (x1, y1), in the view's coordinates. */
fun drag(view: View, x0: Float, y0: Float, x1: Float, y1: Float) {
    val t = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0))
    for (i in 1..10) {
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0))
    }
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0))
}

fun findText(root: View, text: String): View? = when {
    root is android.widget.TextView && root.text.toString() == text -> root
    root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
    else -> null
}

/** Clicks the button showing text in the newest dialog. */
fun clickDialogText(text: String) {
    findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, text)!!.performClick()
}
