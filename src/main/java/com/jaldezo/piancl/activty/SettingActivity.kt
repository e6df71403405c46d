package com.jaldezo.piancl.activty

import com.jaldezo.piancl.R
import com.jaldezo.piancl.base.BaseActivity
import kotlinx.android.synthetic.main.fragment_mine_ui.*
import org.jetbrains.anko.startActivity

class SettingActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        // Uses the fragment_mine_ui layout as the activity content.
        return R.layout.fragment_mine_ui
    }

    override fun init() {
        topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topbar.setTitle("我的")
        product.setOnClickListener {
            startActivity<ProductActivity>()
        }
        feedback.setOnClickListener {
            startActivity<FeedbackActivity>()
        }
        about.setOnClickListener {
            startActivity<AboutActivity>()
        }
        privateRule.setOnClickListener {
            // 0 selects the privacy rule text.
            PrivacyActivity.showRule(activity, 0)
        }
        userRule.setOnClickListener {
            // 1 selects the user agreement text.
            PrivacyActivity.showRule(activity, 1)
        }
    }
}
