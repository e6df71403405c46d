/*
 * Lists saved images from the app's save folder in a three-column grid once storage permission is
 * present. Loading goes through MediaUtils.loadImages, whose callback fills the adapter and
 * switches the loading view between hidden and an empty-works tip. Tapping an item opens
 * PreviewWorkActivity with a copy of the list and the tapped position. An OK result, which that
 * screen returns after a deletion, triggers a reload. refresh also reloads. Without permission,
 * the loading view shows a button that requests it.
 */
package com.jaldezo.piancl.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.utils.MediaUtils
import com.doris.media.picker.widget.LoadingView
import com.jaldezo.piancl.App
import com.jaldezo.piancl.R
import com.jaldezo.piancl.ad.AdActivity
import com.jaldezo.piancl.util.PermissionHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class MyWorkActivity : AdActivity() {
    private lateinit var mAdapter: MyWorkAdapter

    override fun getLayoutId(): Int {
        return R.layout.act_my_work
    }

    /**
     * Binds each model's path into the item's image view with Glide.
     */
    private class MyWorkAdapter : BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_image) {
        override fun convert(holder: BaseViewHolder, item: MediaModel) {
            Glide.with(context)
                .load(item.path)
                .into(holder.getView<ImageView>(R.id.img))
        }
    }

    /**
     * True if either of the two storage permissions is granted; one of them is enough to load.
     */
    private fun hasStoragePermission(): Boolean {
        return ContextCompat.checkSelfPermission(mContext, "android.permission.MANAGE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            mContext, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
    }

    override fun refresh() {
        super.refresh()
        if (hasStoragePermission()) {
            // Shows the spinner before reloading; loadData itself does not call showLoading.
            findViewById<LoadingView>(R.id.loading_view).showLoading()
            loadData()
        }
    }

    private fun loadData() {
        MediaUtils.loadImages(mContext, null, 0, 0, App.getContext().saveDir, null
        ) {
            // Replaces the whole list each time, so repeated loads do not duplicate items.
            mAdapter.setNewInstance(it)
            if (it.isEmpty()) {
                findViewById<LoadingView>(R.id.loading_view).showTip("暂无作品")
            } else {
                findViewById<LoadingView>(R.id.loading_view).hide()
            }
        }
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("我的作品")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        // Registered in init, before the adapter's click listener that launches it.
        val openWorkStart: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) loadData()
        }
        mAdapter = MyWorkAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                run {
                    // A copy is passed, so deletions on the preview screen do not touch this
                    // adapter's list until the reload.
                    openWorkStart.launch(PreviewWorkActivity.createIntent(mContext, ArrayList(mAdapter.data), position))
                }
            }
        }
        findViewById<RecyclerView>(R.id.recycler_work).layoutManager = GridLayoutManager(mContext, 3)
        findViewById<RecyclerView>(R.id.recycler_work).adapter = mAdapter
        findViewById<LoadingView>(R.id.loading_view).setBtnClickListener {
            // After the grant, the list is loaded directly.
            PermissionHelper.requestPermission(this@MyWorkActivity, object : PermissionHelper.Callback {
                override fun onGranted() {
                    loadData()
                }
            }, "android.permission.MANAGE_EXTERNAL_STORAGE")
        }
        if (hasStoragePermission()) {
            loadData()
        } else {
            findViewById<LoadingView>(R.id.loading_view).showNoPermission()
        }
        showBanner(findViewById(R.id.bannerView))
    }
}
