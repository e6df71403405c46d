// Stand-in for the com.doris.media.picker image picker (see MediaPickerContract.kt): what was picked.
package com.doris.media.picker.result

class MediaPickerResult(val isPicker: Boolean, val firstPath: String)
