/*
 * Shows the about screen: titles the top bar, makes its back button act like the system back
 * action, and shows a fixed version label.
 */
package com.jaldezo.piancl.activity

import android.annotation.SuppressLint
import android.widget.TextView
import com.jaldezo.piancl.R
import com.jaldezo.piancl.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class AboutUsActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.act_about_us
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("关于我们")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { onBackPressed() }

        val textView: TextView = findViewById(R.id.tv_app_version)
        // Literal text, not read from the package info.
        textView.text = "V1.7"
    }
}
