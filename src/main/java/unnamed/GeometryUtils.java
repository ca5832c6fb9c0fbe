/*
 * Static distance and rounding helpers.
 */
package unnamed;

/**
 * 几何计算工具类。
 */
public final class GeometryUtils {

    private GeometryUtils() {
    }

    /**
     * 计算两个点之间的距离。
     */
    public static float distance(int startX, int startY, int endX, int endY) {
        int dx = startX - endX;
        int dy = startY - endY;
        // Squares are computed in int, so coordinate differences above 46340 overflow before the
        // square root.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 计算两个点之间的距离。
     */
    public static float distance(float startX, float startY, float endX, float endY) {
        float dx = startX - endX;
        float dy = startY - endY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 将浮点数值四舍五入为整数。
     */
    public static int roundToInt(float value) {
        // Rounds halves away from zero: 2.5 gives 3, -2.5 gives -3 and -1.2 gives -1.
        return (int) (value + (value < 0 ? -0.5f : 0.5f));
    }
}
