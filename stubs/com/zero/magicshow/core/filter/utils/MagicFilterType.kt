// Stand-in for the com.zero.magicshow image library (not served; its original draws with OpenGL):
// the filter and adjustment types this app uses, done on the CPU by MagicImageView.
package com.zero.magicshow.core.filter.utils

enum class MagicFilterType {
    NONE, IMAGE_ADJUST, BRIGHTNESS, CONTRAST, EXPOSURE, HUE, SATURATION, SHARPEN,
    GRAYSCALE, SEPIA, WARM, COOL, VIVID
}
