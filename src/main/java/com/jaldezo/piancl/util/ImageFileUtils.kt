package com.jaldezo.piancl.util

import java.io.File

object ImageFileUtils {
    /** Deletes what dir holds; dir itself stays. */
    fun clearDir(dir: String) {
        File(dir).listFiles()?.forEach { it.deleteRecursively() }
    }

    fun copyFile(from: String, to: String): Boolean = try {
        File(from).copyTo(File(to), overwrite = true)
        true
    } catch (e: Exception) {
        false
    }
}
