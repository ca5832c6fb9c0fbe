/*
 * Reflection helpers: two lookup tables between primitive classes and their wrapper classes,
 * filled once in the static initializer, a boxing lookup built on the first table, and
 * makeAccessible, which calls setAccessible only for a public member of a package-private class,
 * using isPackagePrivate to test the class modifiers.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ReflectUtils {

    public static final Class<?>[] PRIMITIVE_TYPES = {
            byte.class,
            short.class,
            char.class,
            int.class,
            long.class,
            float.class,
            double.class
    };

    /**
     * Equals the length of PRIMITIVE_TYPES, which lists seven classes.
     */
    public static final int PRIMITIVE_COUNT = 7;

    public static final Map<Class<?>, Class<?>> BOXED_TO_PRIMITIVE = new HashMap<>();

    public static final Map<Class<?>, Class<?>> PRIMITIVE_TO_BOXED = new HashMap<>();

    static {
        PRIMITIVE_TO_BOXED.put(Boolean.TYPE, Boolean.class);
        PRIMITIVE_TO_BOXED.put(Byte.TYPE, Byte.class);
        PRIMITIVE_TO_BOXED.put(Character.TYPE, Character.class);
        PRIMITIVE_TO_BOXED.put(Short.TYPE, Short.class);
        PRIMITIVE_TO_BOXED.put(Integer.TYPE, Integer.class);
        PRIMITIVE_TO_BOXED.put(Long.TYPE, Long.class);
        PRIMITIVE_TO_BOXED.put(Double.TYPE, Double.class);
        PRIMITIVE_TO_BOXED.put(Float.TYPE, Float.class);
        // void maps to itself, so the loop below skips it; the reverse map ends with eight entries
        // and has no key for Void.
        PRIMITIVE_TO_BOXED.put(Void.TYPE, Void.TYPE);

        // The reverse map is derived from the forward one so the two stay consistent, for example
        // Integer.class maps back to int.class.
        for (Class<?> primitive : PRIMITIVE_TO_BOXED.keySet()) {
            Class<?> boxed = PRIMITIVE_TO_BOXED.get(primitive);
            if (!primitive.equals(boxed)) {
                BOXED_TO_PRIMITIVE.put(boxed, primitive);
            }
        }
    }

    /**
     * 尝试使给定的{@link AccessibleObject}（字段，方法等）可访问，如果以下所有适用的字段的话：
     * <ul>
     * <li>该成员是公共的，
     * <li>声明成员的类不是公共的，
     * <li>该成员不可访问（通常是这样）
     * <li>没有安全管理者，或者安全管理者允许此请求
     * </ul>
     *
     * <p>
     * 如果需要， 将使用{@link AccessibleObject＃setAccessible(boolean)}来修复可访问性问题。
     *
     * @param member
     *            要作为可访问处理的成员
     * @return {@code true}如果成员已成为可访问， 否则{@code false}
     */
    public static boolean makeAccessible(AccessibleObject member) {
        if (null == member || member.isAccessible()) {
            // False here covers both a null member and one that is already accessible, so a false
            // result does not tell these cases apart.
            return false;
        }

        // The cast requires an object that is also a Member, as fields, methods and constructors
        // are; any other AccessibleObject would throw ClassCastException here.
        Member accessibleMember = (Member) member;
        if (!member.isAccessible()) {
            boolean isPublicMember = Modifier.isPublic(accessibleMember.getModifiers());
            if (isPublicMember) {

                // 找到公共成员 ; 测试声明类的可访问性
                if (isPackagePrivate(accessibleMember.getDeclaringClass().getModifiers())) {
                    try {

                        member.setAccessible(true);
                        return true;

                    } catch (SecurityException ex) {
                        // A refusal from a security manager is swallowed and reported as false.
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /*
     * 尝试为指定的基本类型查找包装类型
     */

    public static Class<?> toBoxedType(Class<?> type) {
        // Null and reference types are returned unchanged; int.class becomes Integer.class, and
        // void.class stays void.class.
        if ((null != type) && type.isPrimitive()) {
            type = PRIMITIVE_TO_BOXED.get(type);
        }
        return type;
    }

    public static boolean isPackagePrivate(int modifiers) {
        // True when none of the three access bits is set; for example, 0 or Modifier.STATIC |
        // Modifier.FINAL gives true, while any value with Modifier.PUBLIC gives false.
        return 0 == (modifiers & (Modifier.PUBLIC | Modifier.PRIVATE | Modifier.PROTECTED));
    }

}
