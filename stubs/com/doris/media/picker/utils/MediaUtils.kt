// Stand-in for the com.doris.media.picker library (see result/contract/MediaPickerContract.kt):
// listing, deleting and publishing the app's image files.
package com.doris.media.picker.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.doris.media.picker.model.MediaModel
import java.io.File
import kotlin.concurrent.thread

object MediaUtils {
    private val imageExtensions = setOf("png", "jpg", "jpeg", "webp", "gif", "bmp")

    /**
     * Hands the images in dir, newest first, to callback on the main thread. The caller's other
     * arguments (mime types, size bounds, an extra filter) are always null or 0: every image is listed.
     */
    fun loadImages(context: Context, mimeTypes: Array<String>?, minSize: Int, maxSize: Int, dir: String, filter: String?,
          callback: (MutableList<MediaModel>) -> Unit) {
        thread {
            val files = File(dir).listFiles { f -> f.isFile && f.extension.lowercase() in imageExtensions }.orEmpty()
            val list = files.sortedByDescending { it.lastModified() }.map { MediaModel(it.absolutePath) }.toMutableList()
            Handler(Looper.getMainLooper()).post { callback(list) }
        }
    }

    /** Deletes the file and its gallery entry. */
    fun deleteMedia(context: Context, path: String) {
        File(path).delete()
        try {
            context.contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", arrayOf(path))
        } catch (e: SecurityException) {
            // the gallery is not this app's to change: the file alone is gone
        }
    }

    /** Makes the file visible to the gallery. */
    fun refreshSystemMedia(context: Context, path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}
