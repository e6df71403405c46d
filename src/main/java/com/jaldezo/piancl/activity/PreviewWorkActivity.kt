/*
 * Pages through a list of works one at a time in a horizontal list snapped by PagerSnapHelper,
 * starting at the position given in the intent. createIntent packs the list under "Path" and the
 * start index under "Type"; init reads them back and closes at once if the list is missing or
 * empty. The previous, next and delete actions all take the current page from the layout manager's
 * first visible position. Deleting removes the file and the item, sets RESULT_OK so the caller
 * reloads, and finishes once nothing remains.
 */
package com.jaldezo.piancl.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.utils.MediaUtils
import com.jaldezo.piancl.R
import com.jaldezo.piancl.ad.AdActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class PreviewWorkActivity : AdActivity() {
    companion object {
        fun createIntent(context: Context?, path: ArrayList<MediaModel>, i: Int): Intent {
            val intent = Intent(context, PreviewWorkActivity::class.java)
            intent.putParcelableArrayListExtra("Path", path)
            intent.putExtra("Type", i)
            return intent
        }
    }

    private lateinit var mAdapter: PreviewAdapter

    private lateinit var mLayoutManager: LinearLayoutManager

    override fun getLayoutId(): Int {
        return R.layout.act_preview_work
    }

    private class PreviewAdapter (data: ArrayList<MediaModel>) : BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_work_image, data) {
        override fun convert(holder: BaseViewHolder, item: MediaModel) {
            Glide.with(context)
                .load(item.path)
                .into(holder.getView<ImageView>(R.id.img_preview))
        }
    }

    override fun init() {
        val data = intent.getParcelableArrayListExtra<MediaModel>("Path")
        // Stops before any view setup, so the lateinit adapter and layout manager stay unset; the
        // return keeps later code from running after finish.
        if (data.isNullOrEmpty()) {
            finish()
            return
        }
        val type = intent.getIntExtra("Type", 0)

        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("我的作品")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topBar).addRightTextButton(R.string.btn_del, 2131231788).setOnClickListener {
            val builder = QMUIDialog.MessageDialogBuilder(mContext)
            builder.setMessage("确定删除当前作品吗？")
            builder.addAction("取消",
                DismissDialogAction.instance
            )
            builder.addAction(
                "确定",
                object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        dialog.dismiss()
                        // With a snapped pager, the first visible item is the page being shown;
                        // for example, after scrolling to the third work this is 2.
                        val currentItem: Int = mLayoutManager.findFirstVisibleItemPosition()
                        // The file is deleted before the item is removed, while
                        // getItem(currentItem) still names it.
                        MediaUtils.deleteMedia(mContext, mAdapter
                            .getItem(currentItem).path
                        )
                        mAdapter.removeAt(currentItem)
                        // Set on every deletion, so MyWorkActivity reloads even if more works
                        // remain.
                        setResult(Activity.RESULT_OK)
                        if (mAdapter.data.isEmpty()) {
                             finish()
                        }
                    }
                }
            )
            builder.show()
        }
        mAdapter = PreviewAdapter(data)
        mLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_work).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.recycler_work).adapter = mAdapter

        PagerSnapHelper().attachToRecyclerView(findViewById(R.id.recycler_work))
        // Index 0 needs no scroll, and out-of-range values are ignored; for example, 5 with 3
        // works stays on the first.
        if (type > 0 && type < data.size) {
            findViewById<RecyclerView>(R.id.recycler_work).scrollToPosition(type)
        }

        findViewById<QMUIAlphaImageButton>(R.id.qib_previous).setOnClickListener {
            val currentItem: Int = mLayoutManager.findFirstVisibleItemPosition()
            // On the first page, the button does nothing.
            if (currentItem > 0) {
                findViewById<RecyclerView>(R.id.recycler_work).smoothScrollToPosition(currentItem - 1)
            }
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_next).setOnClickListener {
            val currentItem: Int = mLayoutManager.findFirstVisibleItemPosition()
            // The upper bound uses the list read from the intent; with 4 works, next from index 3
            // does nothing.
            if (currentItem < data.size - 1) {
                findViewById<RecyclerView>(R.id.recycler_work).smoothScrollToPosition(currentItem + 1)
            }
        }

        showBanner(findViewById(R.id.bannerView))
    }
}
