// Stand-in for the Doodle library (cn.hzw.doodle, not served): the doodle's listener.
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {
    /** Saved: bitmap is the picture with the items drawn on it. */
    void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback);

    /** The view is ready to draw on. */
    void onReady(IDoodle doodle);
}
