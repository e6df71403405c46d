/*
 * Tests the filter screen's pick-and-confirm flow. It also checks the rule that confirming with
 * nothing changed returns no picture, on both the filter screen and the adjustment screen. The
 * picture is the single colour rgb(200, 40, 40), so a filtered result can be recognised from one
 * pixel.
 */
package com.jaldezo.piancl.activity.ps

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaldezo.piancl.R
import com.jaldezo.piancl.idleUntil
import com.jaldezo.piancl.returnedPicture
import com.jaldezo.piancl.startTool
import com.jaldezo.piancl.writePicture
import com.zero.magicshow.core.widget.MagicImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FilterActivityTest {
    private val red = Color.rgb(200, 40, 40)

    @Test
    fun chosenFilterIsReturnedAsNewPicture() {
        val activity = startTool(FilterActivity::class.java, writePicture { _, _ -> red }).get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_filter)
        // Both the second filter row and the image's drawable must exist before the click.
        idleUntil { recycler.findViewHolderForAdapterPosition(1) != null && activity.findViewById<MagicImageView>(R.id.magic_image).drawable != null }
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // 黑白
        activity.findViewById<View>(R.id.qib_sure).performClick()
        val pixel = returnedPicture(activity).getPixel(50, 50)
        // A grey result has equal red, green and blue channels, which the unfiltered rgb(200, 40,
        // 40) does not.
        assertTrue(pixel != red && Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel))
    }

    @Test
    fun sureWithoutFilterOrAdjustmentClosesWithoutResult() {
        // Each iteration starts its own activity, so the two screens do not share state.
        for (cls in listOf(FilterActivity::class.java, ParamsActivity::class.java)) {
            val activity = startTool(cls, writePicture { _, _ -> red }).get()
            idleUntil { activity.findViewById<MagicImageView>(R.id.magic_image).drawable != null }
            activity.findViewById<View>(R.id.qib_sure).performClick()
            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        }
    }
}
