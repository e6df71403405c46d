// Stand-in for the Doodle library (cn.hzw.doodle, not served): one drawn item.
package cn.hzw.doodle.l;

import android.graphics.Canvas;

public interface c {
    void draw(Canvas canvas);
}
