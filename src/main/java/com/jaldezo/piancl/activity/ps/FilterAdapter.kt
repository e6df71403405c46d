/*
 * Binds each filter type to a list row showing its name and thumbnail. The row at selectedPosition
 * is marked selected and shows v_item, and the first row starts selected. The position comes from
 * getItemPosition, so selection is matched by value rather than by holder position.
 */
package com.jaldezo.piancl.activity.ps

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaldezo.piancl.R
import com.jaldezo.piancl.adapter.BaseSelectAdapter
import com.zero.magicshow.common.utils.FilterTypeHelper
import com.zero.magicshow.core.filter.utils.MagicFilterType

class FilterAdapter(layoutId: Int) : BaseSelectAdapter<MagicFilterType, BaseViewHolder>(layoutId) {
    init {
        selectedPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: MagicFilterType) {
        val itemView = holder.getView<TextView>(R.id.tv_item)
        itemView.text = FilterTypeHelper.filterTypeToName(item)
        itemView.isSelected = (selectedPosition == getItemPosition(item))
        holder.setImageResource(R.id.iv_item, FilterTypeHelper.filterTypeToThumb(item))
        holder.setVisible(R.id.v_item, itemView.isSelected)
    }
}
