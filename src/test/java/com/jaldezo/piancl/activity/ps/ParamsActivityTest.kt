/*
 * Drives the adjustment screen on a flat grey picture. It drags the TwoLineSeekBar, reads each
 * tab's label, which shows that adjustment's value, and checks that switching tabs and resetting
 * move the bar to the expected positions. It also checks that the tab names are still shown beside
 * the values, then confirms and expects a brightened pixel.
 */
package com.jaldezo.piancl.activity.ps

import android.graphics.Color
import android.view.View
import android.widget.RadioButton
import com.jaldezo.piancl.R
import com.jaldezo.piancl.drag
import com.jaldezo.piancl.findText
import com.jaldezo.piancl.idleUntil
import com.jaldezo.piancl.returnedPicture
import com.jaldezo.piancl.startTool
import com.jaldezo.piancl.writePicture
import com.zero.magicshow.core.widget.MagicImageView
import com.zero.magicshow.core.widget.TwoLineSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ParamsActivityTest {
    @Test
    fun brightnessSeekBrightensAndReturnsPicture() {
        val gray = Color.rgb(100, 100, 100)
        val activity = startTool(ParamsActivity::class.java, writePicture { _, _ -> gray }).get()
        val image = activity.findViewById<MagicImageView>(R.id.magic_image)
        val seekBar = activity.findViewById<TwoLineSeekBar>(R.id.two_line_seek_bar)
        // The drags below use the bar's width, so the width must be non-zero. A max of 200 marks
        // the bar as set up for its range.
        idleUntil { image.drawable != null && seekBar.width > 0 && seekBar.max == 200 }
        // The drag goes from the middle of the bar to 90% of its width. That raises brightness,
        // and its tab label must then read as a positive number.
        drag(seekBar, seekBar.width / 2f, 10f, seekBar.width * 0.9f, 10f)
        val label = activity.findViewById<RadioButton>(R.id.rb_adjust_brightness).text.toString()
        assertTrue(label.toInt() > 0)

        // a different adjustment keeps the brightness; reset puts every value back
        activity.findViewById<RadioButton>(R.id.rb_adjust_contrast).performClick()
        // The contrast tab puts its own stored position, 50, on the bar, independent of the
        // brightness drag.
        assertEquals(50, seekBar.progress)
        activity.findViewById<View>(R.id.qib_reset).performClick()
        assertEquals("0", activity.findViewById<RadioButton>(R.id.rb_adjust_brightness).text.toString())
        // After reset, the brightness label is 0 and the bar is back at 100, the middle of 0 to
        // 200.
        assertEquals(100, seekBar.progress)
        // the tabs show values, so their names stand apart from them
        for (name in listOf("亮度", "对比度", "曝光", "色调", "饱和度", "锐化")) assertNotNull(name, findText(activity.window.decorView, name))

        drag(seekBar, seekBar.width / 2f, 10f, seekBar.width * 0.9f, 10f)
        activity.findViewById<View>(R.id.qib_sure).performClick()
        val pixel = returnedPicture(activity).getPixel(100, 50)
        assertNotEquals(gray, pixel)
        // Brightening rgb(100, 100, 100) must push red above 100.
        assertTrue(Color.red(pixel) > 100)
    }
}
