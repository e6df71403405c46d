/*
 * Checks the rotate-and-crop screen and the text-sticker screen, using Robolectric's native
 * graphics mode so pixel colours can be read back. Each test starts a tool on a picture from
 * writePicture and waits for the image to load. It then clicks tool buttons by id and checks
 * either the picture from returnedPicture or the activity's result code. The ratio check shows the
 * picture is 200 by 100, and the wide painter splits it into a red half and a blue half at x =
 * 100.
 */
package com.jaldezo.piancl.activity.ps

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jaldezo.piancl.R
import com.jaldezo.piancl.drag
import com.jaldezo.piancl.idleUntil
import com.jaldezo.piancl.returnedPicture
import com.jaldezo.piancl.startTool
import com.jaldezo.piancl.util.ColorPalette
import com.jaldezo.piancl.writePicture
import com.zero.magicshow.crop.CropImageView
import com.zero.magicshow.stickers.StickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropTextTest {
    /** Left half red, right half blue. */
    private val wide = { x: Int, _: Int -> if (x < 100) Color.RED else Color.BLUE }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun rotateTurnsLeftAndCompleteReturnsIt() {
        val activity = startTool(RotateCropActivity::class.java, writePicture(paint = wide)).get()
        val crop = activity.findViewById<CropImageView>(R.id.crop_image)
        idleUntil { crop.drawable != null }
        click(activity, R.id.qib_rotate)
        // A quarter turn of a 200x100 picture gives a drawable 100 wide and 200 tall, so a height
        // of 200 marks the turn as applied.
        idleUntil { crop.drawable.intrinsicHeight == 200 }
        click(activity, R.id.qtv_complete)
        val picture = returnedPicture(activity)
        assertEquals(100, picture.width)
        assertEquals(Color.BLUE, picture.getPixel(50, 20)) // the right side is now on top
        // Row 180 is in the lower half. A counterclockwise quarter turn moves the old left half,
        // which is red, there.
        assertEquals(Color.RED, picture.getPixel(50, 180))
    }

    @Test
    fun resetAfterRotationsAndRatioGivesTheUprightPicture() {
        val activity = startTool(RotateCropActivity::class.java, writePicture(paint = wide)).get()
        val crop = activity.findViewById<CropImageView>(R.id.crop_image)
        idleUntil { crop.drawable != null }
        // The 3:4 ratio is applied before rotating, so the reset below has to clear the crop
        // window as well as the turns.
        click(activity, R.id.rb_3_4)
        assertEquals(75, crop.croppedImage!!.width) // the largest 3:4 window of 200x100
        // Each turn is awaited by checking that the drawable is no longer the same object. Without
        // this, the next click could arrive before the previous rotation lands.
        repeat(3) {
            val before = crop.drawable
            click(activity, R.id.qib_rotate)
            idleUntil { crop.drawable !== before }
        }
        val rotated = crop.drawable
        click(activity, R.id.qib_reset)
        idleUntil { crop.drawable !== rotated }
        click(activity, R.id.qtv_complete)
        val picture = returnedPicture(activity)
        // A width of 200 shows that both the three turns and the 75-wide crop window were undone.
        // Red at (20, 50) confirms the left half is back on the left.
        assertEquals(200, picture.width)
        assertEquals(Color.RED, picture.getPixel(20, 50))
    }

    @Test
    fun typedTextBecomesAStickerInTheChosenColour() {
        val activity = startTool(TextActivity::class.java, writePicture { _, _ -> Color.WHITE }).get()
        idleUntil { activity.findViewById<ImageView>(R.id.iv_image).drawable != null }
        val stickers = activity.findViewById<StickerView>(R.id.sticker_view)
        click(activity, R.id.qib_add)
        click(activity, R.id.qib_text_sure) // empty text: a tip and no sticker
        assertTrue(stickers.isNoneSticker())

        click(activity, R.id.qib_add)
        // Solid squares give a large block of pixels in the text colour for the count and position
        // checks below.
        activity.findViewById<EditText>(R.id.et_content).setText("■■■■")
        click(activity, R.id.qib_text_pen)
        val colors = activity.findViewById<RecyclerView>(R.id.recycler_color)
        idleUntil { colors.findViewHolderForAdapterPosition(5) != null }
        // Palette entry 5 is chosen here. The same index is read from ColorPalette.getColors()
        // when the output is checked.
        colors.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        click(activity, R.id.qib_text_sure)
        // once the panel has slid away, a finger on the middle of the new text drags it right
        idleUntil { activity.findViewById<View>(R.id.cl_text).visibility == View.GONE }
        val at = IntArray(2).also { stickers.getLocationInWindow(it) }
        // This is the centre of the sticker view in window coordinates. The drag moves a quarter
        // of the view's width to the right from there.
        val (x, y) = at[0] + stickers.width / 2f to at[1] + stickers.height / 2f
        drag(activity.window.decorView, x, y, x + stickers.width / 4f, y)
        click(activity, R.id.qib_sure)
        val picture = returnedPicture(activity)
        val green = ColorPalette.getColors()[5]
        val pixels = IntArray(picture.width * picture.height).also { picture.getPixels(it, 0, picture.width, 0, 0, picture.width, picture.height) }
        // xs holds the column of every pixel in the chosen colour. index % width recovers x from
        // the row-major array that getPixels fills.
        val xs = pixels.indices.filter { pixels[it] == green }.map { it % picture.width }
        assertTrue(xs.size > 20)
        // Text that starts centred has its mean column near the middle. After the quarter-width
        // drag, the mean must pass 60% of the width, for example beyond 120 in a 200-wide picture.
        assertTrue(xs.average() > picture.width * 0.6)
    }

    @Test
    fun noStickerClosesWithoutResult() {
        val activity = startTool(TextActivity::class.java, writePicture { _, _ -> Color.WHITE }).get()
        idleUntil { activity.findViewById<ImageView>(R.id.iv_image).drawable != null }
        click(activity, R.id.qib_sure)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
