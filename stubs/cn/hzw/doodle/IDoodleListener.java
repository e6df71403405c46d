// Stand-in for the Doodle library (cn.hzw.doodle, not served): the doodle's listener.
package cn.hzw.doodle;

import android.graphics.Bitmap;

public interface k {
    /** Saved: bitmap is the picture with the items drawn on it. */
    void a(cn.hzw.doodle.l.a doodle, Bitmap bitmap, Runnable callback);

    /** The view is ready to draw on. */
    void b(cn.hzw.doodle.l.a doodle);
}
