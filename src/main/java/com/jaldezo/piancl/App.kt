package com.jaldezo.piancl

import android.app.Application
import android.os.Environment
import org.litepal.LitePal
import java.io.File

class App : Application() {
    /** The works folder: what the editor saves into and My works lists. */
    val saveDir: String
        get() = folder(File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir, "works"))

    /** Tool results; the editor clears it when it closes. */
    val tempDir: String
        get() = folder(File(cacheDir, "temp"))

    private fun folder(dir: File): String {
        dir.mkdirs()
        return dir.absolutePath
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        LitePal.initialize(this)
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getContext(): App = instance
    }
}
