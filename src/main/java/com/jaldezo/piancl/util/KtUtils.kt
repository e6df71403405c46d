/*
 * Formats today's date as yyyy-MM-dd through a companion property.
 */
package com.jaldezo.piancl.util

import java.text.SimpleDateFormat
import java.util.Date

class KtUtils {

    companion object {

        /**
         * Recomputed on each read, in the JVM's default time zone.
         */
        val currDateStr: String
            get() = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis()))

    }

}
