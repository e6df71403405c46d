// Stand-in for the Doodle library (cn.hzw.doodle, not served): what a stroke does.
package cn.hzw.doodle;

public enum DoodlePen {
    /** Paints with the colour. */
    BRUSH,
    /** Paints the picture back, rubbing strokes off. */
    ERASER,
    /** Paints with the colour, which for mosaic is the picture pixelated (DoodlePath.getMosaicColor). */
    MOSAIC
}
