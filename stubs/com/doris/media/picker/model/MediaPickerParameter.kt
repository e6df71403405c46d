// Stand-in for the com.doris.media.picker image picker (not served), where the system's own
// image picker is the host: what to pick (one picture).
package com.doris.media.picker.model

class MediaPickerParameter
