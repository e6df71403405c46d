// Stand-in for the Doodle library (cn.hzw.doodle, not served): colour helpers.
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public class DoodlePath {
    /** The mosaic colour of a level: the doodle's picture in blocks of level pixels. */
    public static DoodleColor getMosaicColor(IDoodle doodle, int level) {
        Bitmap source = doodle.getBitmap();
        int w = Math.max(1, source.getWidth() / level);
        int h = Math.max(1, source.getHeight() / level);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, false);
        return new DoodleColor(Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), false));
    }
}
