package unnamed;

/**
 * 相等判断工具类
 */
public final class EqualityUtils {

    /**
     * 安全的相等判断方法
     * @param a 第一个对象
     * @param b 第二个对象
     * @return 两个对象是否相等
     */
    public static boolean safeEquals(Object a, Object b) {
        // Two nulls count as equal; a null first argument never calls equals.
        return (a == b) || (a != null && a.equals(b));
    }
}
