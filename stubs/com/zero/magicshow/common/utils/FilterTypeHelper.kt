// Stand-in for com.zero.magicshow (see MagicFilterType.kt): a filter's display name and thumbnail.
package com.zero.magicshow.common.utils

import com.jaldezo.piancl.R
import com.zero.magicshow.core.filter.utils.MagicFilterType

object FilterTypeHelper {
    @JvmStatic
    fun filterTypeToName(type: MagicFilterType): String = when (type) {
        MagicFilterType.GRAYSCALE -> "黑白"
        MagicFilterType.SEPIA -> "怀旧"
        MagicFilterType.WARM -> "暖色"
        MagicFilterType.COOL -> "冷色"
        MagicFilterType.VIVID -> "鲜艳"
        else -> "原图"
    }

    @JvmStatic
    fun filterTypeToThumb(type: MagicFilterType): Int = when (type) {
        MagicFilterType.GRAYSCALE -> R.drawable.filter_grayscale
        MagicFilterType.SEPIA -> R.drawable.filter_sepia
        MagicFilterType.WARM -> R.drawable.filter_warm
        MagicFilterType.COOL -> R.drawable.filter_cool
        MagicFilterType.VIVID -> R.drawable.filter_vivid
        else -> R.drawable.filter_none
    }
}
