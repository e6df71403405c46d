package com.jaldezo.piancl.util

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

object PermissionHelper {
    interface Callback {
        fun onGranted()
    }

    private val requests = AtomicInteger()

    /**
     * Runs callback at once when permission is held, else asks for it and runs callback once it is
     * granted. Callable after the screen has started (the request is registered for this call only).
     */
    fun requestPermission(activity: ComponentActivity, callback: Callback, permission: String) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted()
            return
        }
        lateinit var launcher: ActivityResultLauncher<String>
        launcher = activity.activityResultRegistry.register(
            "permission#" + requests.incrementAndGet(), ActivityResultContracts.RequestPermission()
        ) { granted ->
            launcher.unregister()
            if (granted) callback.onGranted()
        }
        launcher.launch(permission)
    }
}
