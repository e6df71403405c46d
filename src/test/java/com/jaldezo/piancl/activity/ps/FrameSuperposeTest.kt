/*
 * Tests the frame screen and the overlay (superpose) screen on an all-blue picture, using native
 * graphics to read pixels back. The frame test picks list entry 3 and compares an edge pixel with
 * the centre. The overlay test first confirms with nothing picked and expects a cancelled result.
 * It then sets an opacity, answers the content-picker request with a red picture file, and checks
 * the blended colour.
 */
package com.jaldezo.piancl.activity.ps

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.jaldezo.piancl.R
import com.jaldezo.piancl.idleUntil
import com.jaldezo.piancl.returnedPicture
import com.jaldezo.piancl.startTool
import com.jaldezo.piancl.writePicture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FrameSuperposeTest {
    private val blue = Color.rgb(0, 0, 255)

    /**
     * A per-channel tolerance below 12 absorbs rounding from scaling and blending; alpha is not
     * compared.
     */
    private fun near(expected: Int, actual: Int) =
        abs(Color.red(expected) - Color.red(actual)) < 12 && abs(Color.green(expected) - Color.green(actual)) < 12 &&
            abs(Color.blue(expected) - Color.blue(actual)) < 12

    @Test
    fun chosenFrameIsMergedOverThePicture() {
        val activity = startTool(FrameActivity::class.java, writePicture { _, _ -> blue }).get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_frame)
        idleUntil { recycler.findViewHolderForAdapterPosition(3) != null && activity.findViewById<ImageView>(R.id.iv_image).drawable != null }
        recycler.findViewHolderForAdapterPosition(3)!!.itemView.performClick() // 相框3
        activity.findViewById<View>(R.id.qib_sure).performClick()
        val picture = returnedPicture(activity)
        // Pixel (4, 50) is at the left edge, where frame 3 must put colour #FDD835, while the
        // centre keeps the picture's blue.
        assertTrue(near(Color.parseColor("#FDD835"), picture.getPixel(4, 50)))
        assertEquals(blue, picture.getPixel(100, 50))
    }

    @Test
    fun pickedOverlayIsBlendedAtTheChosenOpacity() {
        val activity = startTool(SuperposeActivity::class.java, writePicture { _, _ -> blue }).get()
        idleUntil { activity.findViewById<ImageView>(R.id.iv_image).drawable != null }
        activity.findViewById<View>(R.id.qib_sure).performClick()
        assertTrue(activity.isFinishing) // nothing picked yet: no result
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)

        val second = startTool(SuperposeActivity::class.java, writePicture { _, _ -> blue }).get()
        idleUntil { second.findViewById<ImageView>(R.id.iv_image).drawable != null }
        // Opacity is set before picking. The expected rgb(200, 0, 55) means red drawn at alpha
        // 200/255 over blue. Red becomes 255·200/255 = 200 and blue becomes 255·55/255 = 55.
        second.findViewById<SeekBar>(R.id.sb_alpha).progress = 55
        second.findViewById<View>(R.id.qib_add).performClick()
        // The add button must start an ACTION_GET_CONTENT request for a result, which the test
        // answers itself.
        val pick = shadowOf(second).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val overlay = writePicture { _, _ -> Color.RED }
        // The reply carries a file Uri to a freshly written all-red picture.
        shadowOf(second).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(overlay))))
        // The overlay list becoming visible is the sign that the picked picture has been taken in.
        idleUntil { second.findViewById<View>(R.id.recycler_superpose).visibility == View.VISIBLE }
        second.findViewById<View>(R.id.qib_sure).performClick()
        val picture = returnedPicture(second)
        assertTrue(near(Color.rgb(200, 0, 55), picture.getPixel(100, 50)))
        assertEquals(blue, picture.getPixel(2, 2)) // the overlay sits at 0.8 scale
    }
}
