/*
 * Blends two ARGB colors channel by channel according to a scale factor.
 */
package unnamed;

public class ColorUtils {
    public static int interpolateColor(float scale, int colorStart, int colorEnd) {
        int startA = (colorStart >> 24) & 0xff;
        int startR = (colorStart >> 16) & 0xff;
        int startG = (colorStart >> 8) & 0xff;
        int startB = colorStart & 0xff;

        int endA = (colorEnd >> 24) & 0xff;
        int endR = (colorEnd >> 16) & 0xff;
        int endG = (colorEnd >> 8) & 0xff;
        int endB = colorEnd & 0xff;

        // Each channel is start plus scale times the difference, truncated toward zero. For
        // example, scale 0.5 from alpha 0x00 to 0xFF gives 0 + (int) 127.5 = 127. The channels are
        // shifted without masking, so a scale outside 0..1 can push a channel past 0..255 into its
        // neighbours' bits.
        return ((startA + (int) (scale * (endA - startA))) << 24)
                | ((startR + (int) (scale * (endR - startR))) << 16)
                | ((startG + (int) (scale * (endG - startG))) << 8)
                | ((startB + (int) (scale * (endB - startB))));
    }
}
