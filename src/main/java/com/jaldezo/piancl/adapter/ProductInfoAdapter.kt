package com.jaldezo.piancl.adapter

import android.text.format.Formatter
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaldezo.piancl.R
import com.jaldezo.piancl.entity.ProductEntity

class ProductInfoAdapter : BaseQuickAdapter<ProductEntity, BaseViewHolder>(R.layout.item_product) {
    override fun convert(holder: BaseViewHolder, item: ProductEntity) {
        Glide.with(context).load(item.path).into(holder.getView<ImageView>(R.id.iv_product))
        holder.getView<android.widget.TextView>(R.id.tv_title).text = item.title
        holder.getView<android.widget.TextView>(R.id.tv_info).text =
            Formatter.formatFileSize(context, item.size) + "  " + item.dateStr
    }
}
