package com.jaldezo.piancl.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.jaldezo.piancl.App
import com.jaldezo.piancl.R
import com.jaldezo.piancl.activity.ps.FilterActivity
import com.jaldezo.piancl.config.AppConfig
import com.jaldezo.piancl.findText
import com.jaldezo.piancl.idleUntil
import com.jaldezo.piancl.writePicture
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditorTest {
    @After
    fun lock() {
        AppConfig.keep = false
    }

    private fun editor(path: String): ActivityController<PsActivity> {
        val controller = Robolectric.buildActivity(PsActivity::class.java, Intent().putExtra("Path", path)).setup()
        idleUntil { controller.get().findViewById<ImageView>(R.id.photo_view).drawable != null }
        return controller
    }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    private fun enabled(activity: Activity, id: Int) = activity.findViewById<View>(id).isEnabled

    /** A tool opened on the current step returns path. */
    private fun toolResult(editor: PsActivity, path: String) {
        click(editor, R.id.qib_frame)
        val request = shadowOf(editor).nextStartedActivityForResult.intent
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("Path", path))
        idleUntil { enabled(editor, R.id.qib_undo) }
    }

    private fun tempResult(color: Int) = File(App.getContext().tempDir, "step$color.png").also { File(writePicture { _, _ -> color }).copyTo(it) }.path

    @Test
    fun homeToolButtonOpensTheEditorWithThatTool() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(home, R.id.qib_filter)
        val pick = shadowOf(home).nextStartedActivityForResult.intent
        val picture = writePicture { _, _ -> Color.RED }
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(picture))))
        val open = shadowOf(home).nextStartedActivity
        assertEquals(PsActivity::class.java.name, open.component!!.className)
        val editor = Robolectric.buildActivity(PsActivity::class.java, open).setup().get()
        val tool = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(FilterActivity::class.java.name, tool.component!!.className)
        assertEquals(picture, tool.getStringExtra("Path"))
    }

    @Test
    fun historyStepsAndANewResultDropsRedoThenSaveKeepsTheCurrentStep() {
        val controller = editor(writePicture { _, _ -> Color.WHITE })
        val ps = controller.get()
        val first = tempResult(Color.RED)
        val second = tempResult(Color.BLUE)
        toolResult(ps, first)
        click(ps, R.id.qib_undo)
        assertFalse(enabled(ps, R.id.qib_undo))
        assertTrue(enabled(ps, R.id.qib_redo))
        click(ps, R.id.qib_redo)
        assertFalse(enabled(ps, R.id.qib_redo))
        click(ps, R.id.qib_undo)
        toolResult(ps, second) // drops the redo step (first)
        assertFalse(enabled(ps, R.id.qib_redo))
        click(ps, R.id.qib_undo)
        click(ps, R.id.qib_redo)

        AppConfig.keep = true
        click(ps, R.id.qib_save)
        idleUntil { ps.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        val saved = File(App.getContext().saveDir).listFiles()!!
        assertEquals(1, saved.size)
        assertArrayEquals(File(second).readBytes(), saved[0].readBytes())
        controller.destroy()
        assertEquals(0, File(App.getContext().tempDir).listFiles()!!.size)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the file for real
    fun aResultThatFailsToLoadAfterUndoLeavesNoRedo() {
        val ps = editor(writePicture { _, _ -> Color.WHITE }).get()
        toolResult(ps, tempResult(Color.RED))
        click(ps, R.id.qib_undo)
        click(ps, R.id.qib_frame)
        val request = shadowOf(ps).nextStartedActivityForResult.intent
        val broken = File(App.getContext().tempDir, "broken.png").apply { writeText("no picture") }.path
        shadowOf(ps).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("Path", broken))
        idleUntil { ShadowDialog.getLatestDialog()?.let { findText(it.window!!.decorView, "图片有误") } != null }
        assertFalse(enabled(ps, R.id.qib_redo))
    }

    @Test
    fun saveIsLockedUntilUnlocked() {
        val ps = editor(writePicture { _, _ -> Color.WHITE }).get()
        toolResult(ps, tempResult(Color.RED))
        click(ps, R.id.qib_save)
        assertNotNull(findText(ShadowDialog.getLatestDialog().window!!.decorView, "保存作品需要先解锁"))
        assertFalse(ps.isFinishing)
        assertEquals(0, File(App.getContext().saveDir).listFiles()!!.size)
    }

    @Test
    fun saveAtTheFirstStepOnlyHints() {
        AppConfig.keep = true
        val ps = editor(writePicture { _, _ -> Color.WHITE }).get()
        click(ps, R.id.qib_save)
        idleUntil { ShadowDialog.getLatestDialog()?.let { findText(it.window!!.decorView, "未修改图片，无需保存") } != null }
        assertFalse(ps.isFinishing)
        assertEquals(0, File(App.getContext().saveDir).listFiles()!!.size)
    }
}
