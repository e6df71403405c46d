// Stand-in for Anko (org.jetbrains.anko, not served): starting an activity with extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) {
        // Only String and Int values are put; any other value, null too, throws, whereas Anko also
        // takes types such as Long, Boolean, Parcelable and Serializable.
        when (value) {
            is String -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("extra $key: ${value?.javaClass} is not supported")
        }
    }
    startActivity(intent)
}
