// Stand-in for com.zero.magicshow (see MagicFilterType.kt): the filters offered in the list.
package com.zero.magicshow.common.utils

import com.zero.magicshow.core.filter.utils.MagicFilterType

object Constants {
    val FILTER_TYPES = arrayOf(
        MagicFilterType.NONE, MagicFilterType.GRAYSCALE, MagicFilterType.SEPIA,
        MagicFilterType.WARM, MagicFilterType.COOL, MagicFilterType.VIVID
    )
}
