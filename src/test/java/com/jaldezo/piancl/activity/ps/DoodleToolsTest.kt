/*
 * Exercises the pen and mosaic tools. Each test drags across the DoodleView that the screen places
 * in its frame, confirms with qib_sure, and reads pixels of the returned picture in native
 * graphics mode. doodleOf waits for the frame's first child to be laid out, because stroke derives
 * its coordinates from that view's width and height. Undo, redo and eraser are checked through
 * their buttons' enabled state, the doodle's item count, and the final pixels.
 */
package com.jaldezo.piancl.activity.ps

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import cn.hzw.doodle.DoodleView
import com.jaldezo.piancl.R
import com.jaldezo.piancl.drag
import com.jaldezo.piancl.idleUntil
import com.jaldezo.piancl.returnedPicture
import com.jaldezo.piancl.startTool
import com.jaldezo.piancl.util.ColorPalette
import com.jaldezo.piancl.writePicture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DoodleToolsTest {
    private fun doodleOf(activity: Activity, box: Int): DoodleView {
        val frame = activity.findViewById<FrameLayout>(box)
        // The width check matters: before layout the view is 0 wide, so every point of a stroke
        // would collapse to x = 0.
        idleUntil { frame.childCount > 0 && frame.getChildAt(0).width > 0 }
        return frame.getChildAt(0) as DoodleView
    }

    /** A stroke across the middle of the shown picture. */
    private fun stroke(doodle: DoodleView) {
        // The stroke runs from 20% to 80% of the width at half height, so it crosses the centre.
        // The tests read pixel (100, 50), the middle of the 200x100 picture.
        drag(doodle, doodle.width * 0.2f, doodle.height / 2f, doodle.width * 0.8f, doodle.height / 2f)
    }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun penStrokeIsSavedInTheSelectedColour() {
        val activity = startTool(GraffitiActivity::class.java, writePicture { _, _ -> Color.WHITE }).get()
        stroke(doodleOf(activity, R.id.fl_graffiti))
        // Undo becomes enabled once the stroke is stored as an item.
        assertTrue(activity.findViewById<View>(R.id.qib_undo).isEnabled)
        click(activity, R.id.qib_sure)
        // The pen's starting colour is expected to be palette entry 1.
        assertEquals(ColorPalette.getColors()[1], returnedPicture(activity).getPixel(100, 50))
    }

    @Test
    fun firstPaletteEntryOpensTheColourPicker() {
        val activity = startTool(GraffitiActivity::class.java, writePicture { _, _ -> Color.WHITE }).get() as GraffitiActivity
        val colors = activity.findViewById<RecyclerView>(R.id.recycler_color)
        idleUntil { colors.findViewHolderForAdapterPosition(0) != null }
        // Position 0 of the palette does not select a colour; it is expected to open a fragment
        // tagged GRAFFITI_COLOR.
        colors.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("GRAFFITI_COLOR") != null }
    }

    @Test
    fun undoRedoAndEraserLeaveThePicture() {
        val activity = startTool(GraffitiActivity::class.java, writePicture { _, _ -> Color.WHITE }).get()
        val doodle = doodleOf(activity, R.id.fl_graffiti)
        stroke(doodle)
        click(activity, R.id.qib_undo)
        // With one stroke, a single undo empties the history, so undo turns off. One redo restores
        // the stroke and leaves nothing to redo, which leaves itemCount at 1.
        assertFalse(activity.findViewById<View>(R.id.qib_undo).isEnabled)
        click(activity, R.id.qib_redo)
        assertFalse(activity.findViewById<View>(R.id.qib_redo).isEnabled)
        assertEquals(1, doodle.itemCount)
        // An eraser stroke over the same line must bring back the picture's white at the centre.
        click(activity, R.id.qib_eraser)
        stroke(doodle)
        click(activity, R.id.qib_sure)
        assertEquals(Color.WHITE, returnedPicture(activity).getPixel(100, 50))
    }

    @Test
    fun mosaicStrokePixelatesAndUndoGivesThePictureBack() {
        // Every pixel of this gradient differs from its neighbours; at (110, 55) it is rgb(110,
        // 110, 128). That makes any pixelation show up as a change.
        val gradient = { x: Int, y: Int -> Color.rgb(x, y * 2, 128) }
        val activity = startTool(MosaicActivity::class.java, writePicture(paint = gradient)).get()
        val doodle = doodleOf(activity, R.id.fl_mosaic)
        stroke(doodle)
        click(activity, R.id.qib_sure)
        val mosaic = returnedPicture(activity)
        // Two points 30 px apart along the stroke must share one colour. The next line checks that
        // this colour is not the gradient's own value there.
        assertEquals(mosaic.getPixel(110, 55), mosaic.getPixel(140, 60))
        assertNotEquals(gradient(110, 55), mosaic.getPixel(110, 55))

        // A fresh screen on a fresh picture checks that undo removes an unsaved mosaic stroke
        // entirely.
        val again = startTool(MosaicActivity::class.java, writePicture(paint = gradient)).get()
        stroke(doodleOf(again, R.id.fl_mosaic))
        click(again, R.id.qib_undo)
        click(again, R.id.qib_sure)
        assertEquals(gradient(110, 55), returnedPicture(again).getPixel(110, 55))
    }
}
