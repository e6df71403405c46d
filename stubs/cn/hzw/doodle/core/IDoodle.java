// Stand-in for the Doodle library (cn.hzw.doodle, not served): the doodle, that is the picture
// being drawn on.
package cn.hzw.doodle.core;

import android.graphics.Bitmap;

public interface IDoodle {
    Bitmap getBitmap();
}
