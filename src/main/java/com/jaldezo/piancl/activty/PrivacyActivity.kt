package com.jaldezo.piancl.activty

import android.content.Context
import android.widget.TextView
import com.jaldezo.piancl.R
import com.jaldezo.piancl.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

/** Shows a rule: type 0 the privacy policy, 1 the user agreement. */
class PrivacyActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_privacy

    override fun init() {
        val privacy = intent.getIntExtra("type", 0) == 0
        val topBar = findViewById<QMUITopBarLayout>(R.id.topbar)
        topBar.setTitle(if (privacy) "隐私政策" else "用户协议")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_content).setText(if (privacy) R.string.privacy_policy else R.string.user_agreement)
    }

    companion object {
        fun showRule(context: Context, type: Int) {
            context.startActivity<PrivacyActivity>("type" to type)
        }
    }
}
