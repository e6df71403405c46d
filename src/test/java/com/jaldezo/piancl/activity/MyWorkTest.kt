/*
 * Tests the saved-works gallery (MyWorkActivity) and its preview screen. Each test writes small
 * files into the app's save directory, starts the gallery, and checks the recycler adapter's item
 * count and the loading view. The permission flow clicks the text 授予权限, checks which permission
 * was requested, and feeds a granted result back through onRequestPermissionsResult. The last test
 * passes the intent the gallery started into PreviewWorkActivity, deletes a work there, and hands
 * the preview's result code back to the gallery.
 */
package com.jaldezo.piancl.activity

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldezo.piancl.App
import com.jaldezo.piancl.R
import com.jaldezo.piancl.clickDialogText
import com.jaldezo.piancl.findText
import com.jaldezo.piancl.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyWorkTest {
    /**
     * Tests that skip the prompt grant this permission up front; the first test instead expects a
     * request for the same name with MANAGE in place of WRITE.
     */
    private val storage = "android.permission.WRITE_EXTERNAL_STORAGE"

    /**
     * Each file gets one byte and a modification time of 1,000,000 ms times its index. That makes
     * work3 the newest and work1 the oldest, while the returned list stays in index order, so
     * files[0] is work1.
     */
    private fun saveWorks(n: Int) = (1..n).map { i ->
        File(App.getContext().saveDir, "work$i.png").apply {
            writeBytes(byteArrayOf(1))
            setLastModified(1_000_000L * i)
        }
    }

    private fun count(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recycler_work).adapter!!.itemCount

    @Test
    fun withoutPermissionAsksAndThenListsTheWorks() {
        saveWorks(2)
        val activity = Robolectric.buildActivity(MyWorkActivity::class.java).setup().get()
        val loading = activity.findViewById<View>(R.id.loading_view)
        findText(loading, "授予权限")!!.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(storage.replace("WRITE", "MANAGE"), request.requestedPermissions[0])
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        // Granting the permission on the shadow does not notify the activity. Delivering the
        // result callback is what makes the activity load its list.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idleUntil { count(activity) == 2 }
        assertEquals(View.GONE, loading.visibility)
    }

    @Test
    fun noWorksShowsTheTip() {
        shadowOf(App.getContext()).grantPermissions(storage)
        val activity = Robolectric.buildActivity(MyWorkActivity::class.java).setup().get()
        idleUntil { findText(activity.findViewById(R.id.loading_view), "暂无作品")?.let { (it as TextView).visibility == View.VISIBLE } == true }
    }

    @Test
    fun previewDeletesTheShownWorkAndTheGalleryListsAgain() {
        shadowOf(App.getContext()).grantPermissions(storage)
        val files = saveWorks(3)
        val gallery = Robolectric.buildActivity(MyWorkActivity::class.java).setup().get()
        val recycler = gallery.findViewById<RecyclerView>(R.id.recycler_work)
        // Waiting for the holder at position 1 ensures that row is bound before it is clicked.
        idleUntil { recycler.findViewHolderForAdapterPosition(1) != null }
        // With the newest first, the rows read work3, work2, work1, so this click opens work2.
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val open = shadowOf(gallery).nextStartedActivityForResult.intent

        val preview = Robolectric.buildActivity(PreviewWorkActivity::class.java, open).setup().get()
        val pages = preview.findViewById<RecyclerView>(R.id.recycler_work)
        // The preview is expected to open on the page of the clicked work, index 1.
        idleUntil { (pages.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 1 }
        preview.findViewById<View>(2131231788).performClick()
        assertNotNull(findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, "确定删除当前作品吗？"))
        clickDialogText("确定")
        assertFalse(files[1].exists()) // newest first: the second is work2
        assertTrue(files[0].exists() && files[2].exists())
        assertEquals(2, count(preview))
        assertFalse(preview.isFinishing)

        // The gallery is expected to refresh its list only after it receives the preview's result.
        // The test passes the preview's own result code rather than assuming one.
        shadowOf(gallery).receiveResult(open, shadowOf(preview).resultCode, null)
        idleUntil { count(gallery) == 2 }
    }
}
