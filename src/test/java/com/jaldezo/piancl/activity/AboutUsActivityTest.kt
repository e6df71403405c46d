package com.jaldezo.piancl.activity

import android.widget.TextView
import com.jaldezo.piancl.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {
    @Test
    fun showsTitleAndVersionAndBackCloses() {
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        val topBar = activity.findViewById<QMUITopBarLayout>(R.id.topBar)
        assertEquals("关于我们", topBar.titleView!!.text.toString())
        assertEquals("V1.7", activity.findViewById<TextView>(R.id.tv_app_version).text.toString())
        topBar.findViewById<android.view.View>(R.id.qmui_topbar_item_left_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
