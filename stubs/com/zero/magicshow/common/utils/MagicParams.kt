// Stand-in for com.zero.magicshow (see MagicFilterType.kt): the application context it keeps.
package com.zero.magicshow.common.utils

import android.content.Context

object MagicParams {
    @JvmField
    var context: Context? = null
}
