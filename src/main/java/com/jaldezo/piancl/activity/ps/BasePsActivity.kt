/*
 * Shared base for the image-editing screens. checkPath reads the "Path" extra and closes the
 * screen when it is empty. loadBitmap decodes the file on a worker thread and passes the bitmap to
 * a callback on the UI thread. returnPath hands the edited file's path back to the caller.
 */
package com.jaldezo.piancl.activity.ps

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.jaldezo.piancl.ad.AdActivity
import kotlin.concurrent.thread

abstract class BasePsActivity: AdActivity() {

    protected var path: String = ""
        private set

    protected fun loadCurrentBitmap(view: View, event: (Bitmap) -> Unit) {
        loadBitmap(path, view, event)
    }

    protected fun loadBitmap(path: String, view: View, event: (Bitmap) -> Unit) {
        showLoading("")
        // Decoding runs off the UI thread; the loading dialog stays up until the result is posted
        // back.
        thread {
            val bitmap = BitmapFactory.decodeFile(path)
            runOnUiThread {
                hideLoading()
                bitmap?.let {
                    event(it)
                } ?: run {
                    showErrorTip(view,"图片有误")
                }
            }
        }
    }

    protected fun checkPath(): Boolean {
        // A missing extra keeps the previous value; true means the screen is already finishing, so
        // callers must return at once.
        path = intent.getStringExtra("Path") ?: path
        if (path.isEmpty()) {
            finish()
            return true
        }
        return false
    }

    protected fun returnPath(path:String){
        val intent=Intent()
        intent.putExtra("Path",path)
        // The caller reads the new file's location from the same "Path" key used for input.
        setResult(Activity.RESULT_OK,intent)
        finish()
    }
}
