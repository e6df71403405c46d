// Stand-in for the com.quexin.pickmedialib media picker (not served), where the system's own image
// picker is the host, as for com.doris.media.picker: picks one picture and hands back its path.
package com.quexin.pickmedialib

import android.content.Context
import android.content.Intent
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import androidx.activity.result.contract.ActivityResultContract

class PickerMediaParameter {
    /** Pictures only. */
    fun picture() = this
}

class PickerMediaResult(val isPicker: Boolean, val resultData: List<MediaModel>)

class PickerMediaContract : ActivityResultContract<PickerMediaParameter, PickerMediaResult>() {
    private val picker = MediaPickerContract()

    override fun createIntent(context: Context, input: PickerMediaParameter) = picker.createIntent(context, MediaPickerParameter())

    override fun parseResult(resultCode: Int, intent: Intent?): PickerMediaResult {
        val result = picker.parseResult(resultCode, intent)
        return PickerMediaResult(result.isPicker, if (result.isPicker) listOf(MediaModel(result.firstPath)) else emptyList())
    }
}

object MediaUtils {
    /** Makes the file visible to the gallery. */
    fun refreshSystemMedia(context: Context, path: String) {
        com.doris.media.picker.utils.MediaUtils.refreshSystemMedia(context, path)
    }
}
