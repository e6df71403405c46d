// Stand-in for the Doodle library (cn.hzw.doodle, not served): one drawn item.
package cn.hzw.doodle.core;

import android.graphics.Canvas;

public interface IDoodleItem {
    void draw(Canvas canvas);
}
