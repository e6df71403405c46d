package com.jaldezo.piancl.entity

import org.litepal.LitePalSupport

/** A saved work, as listed by ProductActivity. */
class ProductEntity : LitePalSupport() {
    var title: String = ""
    var path: String = ""
    var size: Long = 0
    var dateStr: String = ""
}
