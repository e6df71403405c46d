/*
 * Lets the user put one of ten decorative frames over an image and save the merged result.
 * fl_frame is resized to the bitmap's aspect ratio so the frame view drawn over the image matches
 * it. The list's thumbIds and the overlay's frameIds share indices, with index 0 meaning no frame.
 * Confirming renders v_frame to a bitmap, merges it with the image on a worker thread, saves the
 * result to the temp directory and returns its path.
 */
package com.jaldezo.piancl.activity.ps

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaldezo.piancl.App
import com.jaldezo.piancl.R
import com.jaldezo.piancl.adapter.BaseSelectAdapter
import com.jaldezo.piancl.util.BitmapUtils
import kotlinx.android.synthetic.main.activity_frame.*
import kotlin.concurrent.thread

class FrameActivity : BasePsActivity() {
    companion object IntentFactory {
        fun createIntent(context: Context?, image: String): Intent {
            val intent = Intent(context, FrameActivity::class.java)
            intent.putExtra("Path", image)
            return intent
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_frame
    }

    // thumbnails shown in the frame list
    private val thumbIds= arrayListOf(R.mipmap.frame_thumb_original
            ,R.mipmap.frame_thumb_1,R.mipmap.frame_thumb_2
            ,R.mipmap.frame_thumb_3,R.mipmap.frame_thumb_4
            ,R.mipmap.frame_thumb_5,R.mipmap.frame_thumb_6
            ,R.mipmap.frame_thumb_7,R.mipmap.frame_thumb_8
            ,R.mipmap.frame_thumb_9,R.mipmap.frame_thumb_10)
    // frame images drawn over the picture
    private val frameIds= arrayListOf(R.mipmap.frame_thumb_original_selected
            ,R.mipmap.frame_1,R.mipmap.frame_2
            ,R.mipmap.frame_3,R.mipmap.frame_4
            ,R.mipmap.frame_5,R.mipmap.frame_6
            ,R.mipmap.frame_7,R.mipmap.frame_8
            ,R.mipmap.frame_9,R.mipmap.frame_10)

    /**
     * Mirrors the adapter's current selection so saveFrameImage knows which frame is applied; 0
     * means no frame.
     */
    private var selectedIndex=0

    override fun init() {
        if(checkPath()){
            return
        }
        initView()
        bannerView.let {
            showBanner(it)
        }
        // The container is sized, not iv_image, so v_frame inside it covers the same area as the
        // picture.
        fl_frame.let { view->
            loadCurrentBitmap(view){b->
                view.post {
                    view.layoutParams.let { params->
                        val bitmapRatio= b.width.toFloat()/ b.height
                        if(bitmapRatio>view.width.toFloat()/ view.height){
                            params.width=view.width
                            params.height=(view.width.toFloat()/ bitmapRatio).toInt()
                        }else{
                            params.width=(view.height.toFloat()* bitmapRatio).toInt()
                            params.height=view.height
                        }
                        view.layoutParams=params
                    }
                    iv_image.setImageBitmap(b)
                }
            }
        }
    }

    private fun initView() {
        // Items are thumbnail resource ids, so getItemPosition finds a row by its id. This relies
        // on every id in thumbIds being distinct.
        val adapter = object: BaseSelectAdapter<Int,BaseViewHolder>(R.layout.item_list_frame,thumbIds){
            init {
                selectedPosition = 0
            }

            override fun convert(holder: BaseViewHolder, item:Int) {
                val itemIndex=getItemPosition(item)
                val itemImage=holder.getView<ImageView>(R.id.iv_item)
                val itemText = holder.getView<TextView>(R.id.tv_item)
                // Row 0 is labelled as the original image, and every other row is numbered by its
                // index.
                itemText.text= if(itemIndex==0) "原图" else "相框${itemIndex}"
                itemText.isSelected = (itemIndex==selectedPosition)
                // The original-image row swaps to its selected thumbnail only while it is
                // highlighted.
                if(itemText.isSelected&&itemIndex==0){
                    itemImage.setImageResource(frameIds[0])
                }else{
                    itemImage.setImageResource(item)
                }
                holder.setVisible(R.id.v_item, itemText.isSelected)
            }

        }
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.select(position)) {
                selectedIndex=position
                // Choosing row 0 clears the overlay instead of loading a frame resource.
                if(selectedIndex==0){
                    v_frame.setBackgroundColor(Color.TRANSPARENT)
                }else{
                    v_frame.setBackgroundResource(frameIds[selectedIndex])
                }
            }
        }
        recycler_frame.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        (recycler_frame.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_frame.adapter = adapter

        qib_cancel.setOnClickListener {
            finish()
        }
        qib_sure.setOnClickListener {
            saveFrameImage()
        }
    }

    private fun saveFrameImage() {
        // This is null until the bitmap has been loaded and set on iv_image.
        val bitmap=(iv_image.drawable as? BitmapDrawable)?.bitmap
        // With no frame chosen or no usable image, the screen closes without setting a result.
        if(selectedIndex==0||bitmap==null||bitmap.isRecycled){
            finish()
        }else{
            showLoading("")
            thread {
                // The frame is taken from the on-screen view, so it comes out at the view's
                // current size.
                val frameBitmap=BitmapUtils.createBitmapFromView(v_frame)
                val saveBitmap=BitmapUtils.mergeBitmap(bitmap,frameBitmap)
                val savePath= BitmapUtils.saveBitmap(mContext,saveBitmap,App.getContext().tempDir)
                runOnUiThread {
                    hideLoading()
                    returnPath(savePath)
                }
            }
        }
    }
}
