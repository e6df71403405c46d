package com.jaldezo.piancl.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A list that keeps one selected position. */
abstract class BaseSelectAdapter<T, VH : BaseViewHolder>(layoutResId: Int, data: MutableList<T>? = null) :
    BaseQuickAdapter<T, VH>(layoutResId, data) {

    var selectedPosition = -1

    /** Selects position and rebinds the old and new rows; false when it was already selected. */
    fun select(position: Int): Boolean {
        if (position == selectedPosition) return false
        val old = selectedPosition
        selectedPosition = position
        if (old in data.indices) notifyItemChanged(old)
        notifyItemChanged(position)
        return true
    }

    fun getSelectedItem(): T? = data.getOrNull(selectedPosition)
}
