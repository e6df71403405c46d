/*
 * Lets the user preview filters on one image and save the filtered result. init checks the path,
 * fills the horizontal filter list and loads the bitmap into magic_image. It then resizes
 * magic_image to the bitmap's aspect ratio. Tapping a list item sets that filter on the view.
 * Confirming with no filter just closes the screen; otherwise the filtered bitmap is saved to the
 * temp directory and its path is returned.
 */
package com.jaldezo.piancl.activity.ps

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jaldezo.piancl.App
import com.jaldezo.piancl.R
import com.jaldezo.piancl.util.BitmapUtils
import com.zero.magicshow.common.utils.Constants
import com.zero.magicshow.core.filter.utils.MagicFilterType
import kotlinx.android.synthetic.main.activity_filter.*
import kotlin.concurrent.thread

class FilterActivity : BasePsActivity() {
    companion object IntentFactory {
        fun createIntent(context: Context?, image: String): Intent {
            val intent = Intent(context, FilterActivity::class.java)
            intent.putExtra("Path", image)
            return intent
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_filter
    }


    override fun init() {
        if(checkPath()){
            return
        }
        initView()
        magic_image.let { view->
            loadCurrentBitmap(view){
                // Runs after layout so view.width and view.height are measured. Example: a
                // 2000x1000 bitmap has ratio 2, which is wider than a 1080x1500 view (ratio 0.72).
                // The view becomes 1080 wide and 1080/2 = 540 high.
                view.post {
                    view.layoutParams.let { params->
                        val bitmapRatio= it.width.toFloat()/ it.height
                        if(bitmapRatio>view.width.toFloat()/ view.height){
                            params.width=view.width
                            params.height=(view.width.toFloat()/ bitmapRatio).toInt()
                        }else{
                            params.width=(view.height.toFloat()* bitmapRatio).toInt()
                            params.height=view.height
                        }
                        view.layoutParams=params
                    }
                    view.setImageBitmap(it)
                }
            }
        }
        // The banner is requested whether or not the image loads.
        bannerView.let {
            showBanner(it)
        }
    }

    private fun initView() {
        val adapter = FilterAdapter(R.layout.item_list_filter)
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.select(position)) {
                magic_image.setFilter(adapter.getItem(position))
            }
        }
        recycler_filter.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_filter.adapter = adapter
        recycler_filter.post {
            adapter.setNewInstance(Constants.FILTER_TYPES.toMutableList())
        }

        qib_cancel.setOnClickListener {
            finish()
        }
        qib_sure.setOnClickListener {
            // With no filter chosen, nothing is saved and no result is set.
            if(magic_image.filterType==MagicFilterType.NONE){
                finish()
            }else{
                showLoading("")
                thread {
                    // Saving happens on a worker thread, and it waits one second before reading
                    // magic_image.bitmap.
                    magic_image.commitFilter()
                    Thread.sleep(1000)
                    val savePath= BitmapUtils.saveBitmap(mContext,magic_image.bitmap,App.getContext().tempDir)
                    runOnUiThread {
                        hideLoading()
                        returnPath(savePath)
                    }
                }
            }
        }
    }
}
