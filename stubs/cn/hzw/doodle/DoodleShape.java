// Stand-in for the Doodle library (cn.hzw.doodle, not served): the stroke shape; freehand only.
package cn.hzw.doodle;

public enum DoodleShape {
    HAND_WRITE
}
