/*
 * Lists every stored work record in a single-column grid, ordered by id descending so the newest
 * appear first. Tapping a row opens its file in ImagePreActivity. The query runs once in init, so
 * records saved afterwards appear only when this screen is recreated.
 */
package com.jaldezo.piancl.activty

import androidx.recyclerview.widget.GridLayoutManager
import com.jaldezo.piancl.R
import com.jaldezo.piancl.adapter.ProductInfoAdapter
import com.jaldezo.piancl.base.BaseActivity
import com.jaldezo.piancl.decoration.GridSpaceItemDecoration
import com.jaldezo.piancl.entity.ProductEntity
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.android.synthetic.main.activity_product.*
import org.litepal.LitePal

class ProductActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_product
    }

    override fun init() {
        topbar.setTitle("我的作品")
        topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        // Must be assigned before the click listener and the list use it, because the field is
        // lateinit.
        adapter = ProductInfoAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            val entity = adapter.getItem(position)
            ImagePreActivity.show(mContext, entity.path)
        }
        list.layoutManager = GridLayoutManager(mContext, 1)
        // The span count of 1 matches the layout manager's. Both spacings are 10dp converted to
        // pixels.
        list.addItemDecoration(GridSpaceItemDecoration(1, QMUIDisplayHelper.dp2px(mContext, 10), QMUIDisplayHelper.dp2px(mContext, 10)))
        list.adapter = adapter
        adapter.setNewInstance(LitePal.order("id desc").find(ProductEntity::class.java))
    }

    private lateinit var adapter: ProductInfoAdapter
}
