package com.jaldezo.piancl.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.jaldezo.piancl.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AboutUsActivityTest {
    @Test
    fun showsTitleAndVersionAndBackCloses() {
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        val topBar = activity.findViewById<QMUITopBarLayout>(R.id.topBar)
        assertEquals("关于我们", topBar.titleView!!.text.toString())
        assertEquals("V1.7", activity.findViewById<TextView>(R.id.tv_app_version).text.toString())
        val back = topBar.findViewById<View>(R.id.qmui_topbar_item_left_back)
        // the white back arrow and the title stand out from the bar drawn behind them
        val screen = activity.window.decorView.let { decor ->
            Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        }
        val bar = screen.getPixel(1, IntArray(2).also { topBar.getLocationInWindow(it) }[1] + 1)
        for (view in listOf(back, topBar.titleView!!)) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val strong = (0 until view.width * view.height).count { i ->
                val pixel = screen.getPixel(at[0] + i % view.width, at[1] + i / view.width)
                Math.abs(Color.red(pixel) - Color.red(bar)) + Math.abs(Color.green(pixel) - Color.green(bar)) + Math.abs(Color.blue(pixel) - Color.blue(bar)) > 300
            }
            assertTrue(strong > 20)
        }
        back.performClick()
        assertTrue(activity.isFinishing)
    }
}
