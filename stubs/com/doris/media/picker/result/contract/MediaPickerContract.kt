// Stand-in for the com.doris.media.picker image picker (not served), where the system's own image
// picker is the host: starts the system's pick-an-image intent and reads the returned Uri back
// into a file path.
package com.doris.media.picker.result.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import java.io.File

class MediaPickerContract : ActivityResultContract<MediaPickerParameter, MediaPickerResult>() {
    private lateinit var context: Context

    override fun createIntent(context: Context, input: MediaPickerParameter): Intent {
        this.context = context.applicationContext
        return Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): MediaPickerResult {
        val uri = intent?.data
        if (resultCode != Activity.RESULT_OK || uri == null) return MediaPickerResult(false, "")
        return MediaPickerResult(true, toPath(context, uri))
    }

    companion object {
        /** A file Uri's own path; other Uris are copied into the cache and that copy's path returned. */
        fun toPath(context: Context, uri: Uri): String {
            if (uri.scheme == "file") return uri.path!!
            val file = File(context.cacheDir, "picked_${System.currentTimeMillis()}")
            context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            return file.absolutePath
        }
    }
}
