/*
 * Checks that every image button with an id starting "qib_" has its contentDescription written as
 * visible text beside it. This covers all eight tool screens and the work preview. Each screen is
 * started on one grey picture, its buttons are collected by walking the view tree from the decor
 * view, and the word is searched for within each button's parent.
 */
package com.jaldezo.piancl.activity.ps

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.doris.media.picker.model.MediaModel
import com.jaldezo.piancl.activity.PreviewWorkActivity
import com.jaldezo.piancl.findText
import com.jaldezo.piancl.startTool
import com.jaldezo.piancl.writePicture
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ToolWordsTest {
    /**
     * Collects every ImageButton under the view depth-first, including the view itself.
     */
    private fun buttons(view: View): List<ImageButton> = when (view) {
        is ImageButton -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun everyToolButtonShowsItsWordBesideIt() {
        val path = writePicture { _, _ -> Color.GRAY }
        val tools = listOf(FilterActivity::class.java, FrameActivity::class.java, SuperposeActivity::class.java, GraffitiActivity::class.java,
            MosaicActivity::class.java, ParamsActivity::class.java, RotateCropActivity::class.java, TextActivity::class.java)
        // One saved picture at index 0 is enough for the preview screen to show its buttons.
        val preview = PreviewWorkActivity.createIntent(RuntimeEnvironment.getApplication(), arrayListOf(MediaModel(path)), 0)
        val screens: List<Activity> = tools.map { startTool(it, path).get() } + Robolectric.buildActivity(PreviewWorkActivity::class.java, preview).setup().get()
        for (screen in screens) {
            // NO_ID is filtered first because getResourceEntryName throws
            // Resources.NotFoundException for an id that has no resource. The && short-circuit
            // keeps the lookup from running on those views.
            for (button in buttons(screen.window.decorView).filter { it.id != View.NO_ID && screen.resources.getResourceEntryName(it.id).startsWith("qib_") }) {
                val word = button.contentDescription.toString()
                // The word must be found within the button's parent, that is next to the button,
                // not elsewhere on the screen. The failure message names the screen and the word.
                assertNotNull("${screen.javaClass.simpleName}: $word", findText(button.parent as View, word))
            }
        }
    }
}
