package com.jaldezo.piancl.util

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

object FileUtils {
    /** Hands the file to the system's share sheet. */
    fun shareFile(activity: Activity, path: String?) {
        if (path.isNullOrEmpty()) return
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(path))
        val send = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, "分享"))
    }
}
