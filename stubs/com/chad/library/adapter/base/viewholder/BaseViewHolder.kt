// Stand-in for BaseRecyclerViewAdapterHelper 3.x's view holder (see BaseQuickAdapter.kt).
package com.chad.library.adapter.base.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Searches on every call; the library caches views it has found.
     */
    fun <T : View> getView(viewId: Int): T = itemView.findViewById(viewId)

    fun setImageResource(viewId: Int, imageResId: Int): BaseViewHolder {
        getView<ImageView>(viewId).setImageResource(imageResId)
        return this
    }

    fun setVisible(viewId: Int, isVisible: Boolean): BaseViewHolder {
        getView<View>(viewId).visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        return this
    }
}
