/*
 * Tests the settings page in package activty and the pages it opens. Each entry's click is checked
 * against the activity it starts, and the two PrivacyActivity entries are told apart by their
 * "type" extra. The privacy page is checked to show the text for each type, and the feedback page
 * must refuse empty text and send typed text through a wrapped ACTION_SEND intent.
 */
package com.jaldezo.piancl.activty

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jaldezo.piancl.R
import com.jaldezo.piancl.activity.AboutUsActivity
import com.jaldezo.piancl.activity.MyWorkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MinePageTest {
    @Test
    fun eachEntryStartsItsScreen() {
        val mine = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Two entries open PrivacyActivity, distinguished only by the type extra.
        val expected = mapOf(R.id.product to MyWorkActivity::class.java, R.id.feedback to FeedbackActivity::class.java,
            R.id.about to AboutUsActivity::class.java, R.id.privateRule to PrivacyActivity::class.java, R.id.userRule to PrivacyActivity::class.java)
        val types = mutableListOf<Int>()
        // mapOf keeps insertion order, so privateRule is clicked before userRule and the collected
        // types read 0 then 1.
        for ((id, screen) in expected) {
            mine.findViewById<View>(id).performClick()
            // nextStartedActivity takes the intent off the queue, so each iteration sees only the
            // activity its own click started.
            val started = shadowOf(mine).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            if (screen == PrivacyActivity::class.java) types.add(started.getIntExtra("type", -1))
        }
        assertEquals(listOf(0, 1), types)
    }

    @Test
    fun privacyPageShowsTheRuleOfItsType() {
        // Type 0 maps to the privacy policy text and type 1 to the user agreement, matching the
        // extras checked in the first test.
        for ((type, text) in listOf(0 to R.string.privacy_policy, 1 to R.string.user_agreement)) {
            val intent = Intent().putExtra("type", type)
            val page = Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
            assertEquals(page.getString(text), page.findViewById<TextView>(R.id.tv_content).text.toString())
        }
    }

    @Test
    fun feedbackSendsTextAndRefusesEmptyText() {
        val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        page.findViewById<View>(R.id.btn_submit).performClick()
        // An empty submit must start nothing and leave the page open.
        assertNull(shadowOf(page).nextStartedActivity)
        assertFalse(page.isFinishing)
        page.findViewById<EditText>(R.id.et_feedback).setText("好用")
        page.findViewById<View>(R.id.btn_submit).performClick()
        // The send intent is nested under EXTRA_INTENT, as in a chooser intent, so the outer
        // started intent is unwrapped first.
        val send = shadowOf(page).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("好用", send.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(page.isFinishing)
    }
}
