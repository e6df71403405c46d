/*
 * Settings page in which each row opens another screen: works, feedback, about, or one of two rule
 * pages. The back button finishes the page.
 */
package com.jaldezo.piancl.activty

import com.jaldezo.piancl.R
import com.jaldezo.piancl.activity.AboutUsActivity
import com.jaldezo.piancl.activity.MyWorkActivity
import com.jaldezo.piancl.base.BaseActivity
import kotlinx.android.synthetic.main.fragment_mine_ui.*
import org.jetbrains.anko.startActivity

class SettingActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_ui
    }

    override fun init() {
        topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topbar.setTitle("我的")
        product.setOnClickListener {
            // This row opens MyWorkActivity.
            startActivity<MyWorkActivity>()
        }
        feedback.setOnClickListener {
            startActivity<FeedbackActivity>()
        }
        about.setOnClickListener {
            startActivity<AboutUsActivity>()
        }
        privateRule.setOnClickListener {
            // The second argument selects the rule page: 0 for the privacy row here, 1 for the
            // user rule row below.
            PrivacyActivity.showRule(mContext, 0)
        }
        userRule.setOnClickListener {
            PrivacyActivity.showRule(mContext, 1)
        }
    }
}
