package com.jaldezo.piancl.activty

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.jaldezo.piancl.R
import com.jaldezo.piancl.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/** Feedback goes out through the system's send intent: the mail or share app is the host. */
class FeedbackActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_feedback

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topbar)
        topBar.setTitle("意见反馈")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val content = findViewById<EditText>(R.id.et_feedback)
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            val text = content.text.toString().trim()
            if (text.isEmpty()) {
                showTip(it, "请输入反馈内容")
                return@setOnClickListener
            }
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "意见反馈").putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(send, "意见反馈"))
            finish()
        }
    }
}
