package com.jaldezo.piancl

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaldezo.piancl.activty.ImagePreActivity
import com.jaldezo.piancl.activty.ProductActivity
import com.jaldezo.piancl.entity.ProductEntity
import me.kareluo.imaging.IMGEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The screens kept from another version, started directly. */
@RunWith(RobolectricTestRunner::class)
class OtherVersionTest {
    private fun works() = LitePal.order("id desc").find(ProductEntity::class.java)

    /** A tile through the closed ad and the picker; returns the tool screen's request. */
    private fun tile(home: MainActivity, id: Int): Intent {
        shadowOf(home.application).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        home.findViewById<View>(id).performClick()
        val ad = ShadowDialog.getLatestDialog()
        (ad.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0).performClick()
        idleUntil { shadowOf(home).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(home).nextStartedActivityForResult.intent
        val picture = writePicture { _, _ -> Color.RED }
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(picture))))
        return shadowOf(home).nextStartedActivityForResult.intent
    }

    @Test
    fun editedTileResultIsSavedAndRecorded() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val edit = tile(home, R.id.menu2)
        assertEquals(IMGEditActivity::class.java.name, edit.component!!.className)
        val editor = Robolectric.buildActivity(IMGEditActivity::class.java, edit).setup().get()
        findText(editor.window.decorView, "完成")!!.performClick()
        shadowOf(home).receiveResult(edit, shadowOf(editor).resultCode, null)
        val saved = works()
        assertEquals(1, saved.size)
        assertEquals(File(App.getContext().saveDir), File(saved[0].path).parentFile)
        assertTrue(File(saved[0].path).length() > 0 && saved[0].size == File(saved[0].path).length())
        assertEquals("保存成功，可到我的作品查看", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cancelledTileResultRecordsNothing() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val filter = tile(home, R.id.menu3)
        shadowOf(home).receiveResult(filter, Activity.RESULT_CANCELED, null)
        assertEquals(0, works().size)
    }

    @Test
    fun worksListShowsNewestFirstAndOpensThePreview() {
        for (name in listOf("old.png", "new.png")) ProductEntity().apply { title = name; path = "/works/$name" }.save()
        val list = Robolectric.buildActivity(ProductActivity::class.java).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.list)
        idleUntil { recycler.findViewHolderForAdapterPosition(1) != null }
        assertEquals(2, recycler.adapter!!.itemCount)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val preview = shadowOf(list).nextStartedActivity
        assertEquals(ImagePreActivity::class.java.name, preview.component!!.className)
        assertEquals("/works/new.png", preview.getStringExtra("imgPath"))
    }

    @Test
    fun shareHandsTheFileToTheShareSheet() {
        val file = File(App.getContext().saveDir, "shared.png").apply { writeBytes(byteArrayOf(1)) }
        val preview = Robolectric.buildActivity(ImagePreActivity::class.java, Intent().putExtra("imgPath", file.path)).setup().get()
        preview.findViewById<View>(R.id.qmui_dialog_edit_right_icon).performClick()
        val send = shadowOf(preview).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("shared.png", uri.lastPathSegment)
    }
}
