// Stand-in for the Doodle library (cn.hzw.doodle, not served): the touch-gesture listener, which
// turns a finger stroke into a drawn item of the doodle's pen, colour and size.
package cn.hzw.doodle;

import android.graphics.Path;

import cn.hzw.doodle.core.IDoodleItem;

public class DoodleOnTouchGestureListener {
    private final DoodleView doodle;
    private Path path;

    /** selectionListener: item selection is not part of this stand-in; pass null. */
    public DoodleOnTouchGestureListener(DoodleView doodle, Object selectionListener) {
        this.doodle = doodle;
    }

    void onDown(float x, float y) {
        path = new Path();
        path.moveTo(doodle.toBitmapX(x), doodle.toBitmapY(y));
        doodle.setCurrent(doodle.newStroke(path));
    }

    void onMove(float x, float y) {
        if (path == null) return;
        path.lineTo(doodle.toBitmapX(x), doodle.toBitmapY(y));
        doodle.invalidate();
    }

    void onUp() {
        if (path == null) return;
        IDoodleItem item = doodle.getCurrent();
        doodle.setCurrent(null);
        path = null;
        doodle.addItem(item);
    }
}
